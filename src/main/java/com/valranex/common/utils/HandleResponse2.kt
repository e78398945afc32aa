/*
 * Handles a response the same way as handleResponse but accepts a BaseResp of any payload type. It
 * uses the callback if given, else a warning log and a toast.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.R
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.logger
import com.github.nukc.stateview.StateView
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.handleResponse2(
    resp: BaseResp<*>,
    callback: (((status: Int, msg: String?) -> Unit))?,
    stateView: StateView?
) {
    if (callback != null) {
        callback(resp.status, resp.msg)
    } else {
        logger().log(Log.WARN, "req resp error. ${resp.msg}/${resp.status}")
        if (resp.status == -9) {
            ToastUtils.showLong(R.string.not_login)
            ChannelUtils.channelLogin.login(null)
        } else {
            ToastUtils.showLong(resp.msg)
        }
    }
    // This runs after either branch, so using a callback does not stop the empty state from
    // showing.
    if (stateView == null) return
    stateView.showEmpty()
}
