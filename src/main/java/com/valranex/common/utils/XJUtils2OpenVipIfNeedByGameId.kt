package com.valranex.common.utils

/**
 * Starts a channel login with an [OpenVipCallback] built from the given arguments.
 */
fun openVipIfNeedByGameIdCallback(gameId: String, appKey: String, source: String, onDenied: (() -> Unit)) {
    // The null second argument is passed as is to login.
    ChannelUtils.channelLogin.login(
        OpenVipCallback(onDenied, gameId, appKey, source), null
    )
}
