/*
 * Requests a verification code for the text in d and starts the shared countdown only when
 * viewModel.requestRegisterCode returns true.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun onSendCodeClicked(activity: LoginByPhoneActivity) {
    activity.lifecycleScope.launch {
        activity.binding.e.requestFocus()
        val phone = activity.binding.d.text.toString()
        if (activity.viewModel.requestRegisterCode(phone)) {
            com.zenverex.emulator64.utils.StateFlowEvents.startCountDown()
        }
    }
}
