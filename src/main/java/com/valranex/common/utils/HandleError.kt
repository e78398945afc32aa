/*
 * Passes a request error and optional state view to XJUtils2.handleHttpError.
 */
package com.valranex.common.utils

import com.github.nukc.stateview.StateView
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.handleError(error: Throwable, stateView: StateView?) {
    XJUtils2.handleHttpError(error, stateView)
}
