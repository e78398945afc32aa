/*
 * Holds one launch request and, when run from a coroutine, passes all five stored values unchanged
 * to ChannelUtils.channelApp.launchGame.
 */
package com.valranex.common.utils

import com.valranex.common.db.table.DlGame

internal class StartGameForCoreIfNeedAction(
    private val game: DlGame,
    private val url: String,
    private val name: String?,
    private val useCore: Boolean,
    private val callback: (() -> Unit)?
) {
    suspend fun run() {
        ChannelUtils.channelApp.launchGame(game, url, name, useCore, callback)
    }
}
