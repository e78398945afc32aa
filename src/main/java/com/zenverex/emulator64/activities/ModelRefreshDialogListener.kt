/*
 * Dialog click listener for the button-mapping screen. Any button saves the activity's adapter
 * through saveKeyConfig, then completes the deferred with true so a coroutine awaiting it resumes.
 */
package com.zenverex.emulator64.activities

import android.content.DialogInterface
import com.valranex.common.viewmodel.ButtonMappingViewModel
import kotlinx.coroutines.CompletableDeferred

/**
 * 按键映射确认对话框监听器
 * 点击后将适配器交给ViewModel处理，并以true完成deferred
 */
class ModelRefreshDialogListener(
    val activity: ButtonMappingActivity,
    val deferred: CompletableDeferred<Boolean>
) : DialogInterface.OnClickListener {
    
    override fun onClick(dialog: DialogInterface?, which: Int) {
        (activity.viewModel() as ButtonMappingViewModel).saveKeyConfig(activity.adapter)
        deferred.complete(true)
    }
}
