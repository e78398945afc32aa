/*
 * show builds an intent with ButtonMappingViewModel.createIntent, naming ButtonMappingActivity,
 * emuId and true with the other arguments null, and starts it from the given activity.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import com.valranex.common.viewmodel.ButtonMappingViewModel

/**
 * Opens the button mapping of one emulator (its per-emulator key maps) from the gamepad manager.
 */
class ButtonMappingHandler(private val activity: Activity, private val emuId: Int) {
    fun show() {
        activity.startActivity(
            ButtonMappingViewModel.createIntent(
                activity, ButtonMappingActivity::class.java, null, null, null, emuId, null, true
            )
        )
    }
}
