/*
 * Stops if the typed account fails the check for the current mode; otherwise, the countdown starts
 * only if the code request succeeds.
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.utils.StateFlowEvents

internal suspend fun BindAccountActivity.checkAndRequestBindCode () {
    val account: String = binding.etAccount.text.toString()

    if(!viewModel.isAccountValid(account, isMobileLogin())) return

    if (viewModel.requestBindCode(account)) StateFlowEvents.startCountDown()
}
