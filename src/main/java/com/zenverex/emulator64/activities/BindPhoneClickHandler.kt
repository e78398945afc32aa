/*
 * Handles clicks on the phone-binding screen, with type choosing the action. Type 0 starts the
 * activity's initViewPhone in its lifecycle scope and moves the keyboard to the code field. Any
 * other type checks the phone number and, if it passes, starts the bind request through
 * XJUtils2.reqCoroutineWithRefresh, with the activity supplying the request block and the success,
 * failure and complete callbacks.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.vm.LoginViewModel
import kotlinx.coroutines.launch

/**
 * 手机绑定活动点击监听器
 * 按type处理BindPhoneActivity的点击事件
 */
class BindPhoneClickHandler(
    val activity: BindPhoneActivity,
    val type: Int // 用于区分不同的点击事件
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The coroutine is launched and not awaited, so the focus and keyboard steps below
                // do not wait for initViewPhone to finish.
                activity.lifecycleScope.launch { activity.initViewPhone(this) }
                // 聚焦验证码输入框并弹出软键盘
                activity.viewBinding().etCode.requestFocus()
                // Selecting the existing text means the next typed code replaces it.
                activity.viewBinding().etCode.selectAll()
                KeyboardUtils.showSoftInput(activity.viewBinding().etCode)
            }
            
            else -> { // 校验手机号后绑定
                // The check reads etPhone and passes true through to isAccountValid. If it returns
                // false, nothing else happens on this click.
                if ((activity.viewModel() as LoginViewModel).isAccountValid(
                        activity.viewBinding().etPhone.text.toString(), 
                        true
                    )
                ) {
                    // The fields are read after validation, so the request sends their contents at
                    // click time.
                    val account = activity.viewBinding().etPhone.text.toString()
                    val verifyCode = activity.viewBinding().etCode.text.toString()
                    val del = activity.getString(R.string.binding_now)
                    activity.showMessage(del)
                    // bindPhoneNumber is called here to build the block, so it runs before the
                    // callbacks below are attached.
                    XJUtils2.reqCoroutineWithRefresh(
                        block = activity.bindPhoneNumber(account, verifyCode)
                    ).apply {
                        setSuccessCallback(null, activity.bindPhoneNumberSuccess())
                        setFailureCallback(activity.bindPhoneNumberFailure())
                        setCompleteCallback(activity.bindPhoneNumberComplete())
                    }
                }
            }
        }
    }
}
