/*
 * Starts a game directly when a core token is given and the channel reports a core update for its
 * emulator. Otherwise it posts a choice task to the UI thread.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame

internal class StartGameForNoVipAction(
    private val game: DlGame,
    private val channelCode: String?,
    private val token: String?,
    private val useCore: Boolean,
    private val callback: (() -> Unit)?
) {
    suspend fun run() {
        token?.let {
            // emuId must map to a known Emu, or !! throws before anything starts.
            if (ChannelUtils.channelCore.hasCoreUpdate(Emu.fromId(game.emuId)!!.code, it)) {
                // Saves the token as the game's core only when none is stored yet.
                if (game.emuCore == null) {
                    getDatabase().dlGameDao().updateEmuCore(game.gameId, it)
                }
                XJUtils2.startGameDefault(game.gameId, game.emuId!!, it, channelCode)
                callback?.invoke()
                // Returning here keeps ShowChoiceTask from also being posted.
                return
            }
        }
        // Otherwise let the user choose on the main thread
        ThreadUtils.runOnUiThread(ShowChoiceTask(game, channelCode, useCore, callback))
    }
}
