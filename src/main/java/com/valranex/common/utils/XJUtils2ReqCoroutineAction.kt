/*
 * Switches the given StateView to its content view and does nothing else.
 */
package com.valranex.common.utils

import com.github.nukc.stateview.StateView

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.reqCoroutineAction(stateView: StateView) {
    stateView.showContent()
}
