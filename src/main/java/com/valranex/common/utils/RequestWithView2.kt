package com.valranex.common.utils

import com.valranex.common.entities.BaseResp
import com.github.nukc.stateview.StateView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A status of 1 is the only one that touches the state view; any other status comes back untouched
 * for the caller to handle.
 */
suspend fun RequestWithView2(
    function: suspend () -> BaseResp<*>,
    stateView: StateView?
): BaseResp<*> {
    val resp = function()
    if (resp.status != 1) {
        return resp
    }
    // Only a status of 1 updates the state view, on the main thread
    if (stateView != null) {
        withContext(Dispatchers.Main) {
            stateView.showContent()
        }
    }
    return resp
}
