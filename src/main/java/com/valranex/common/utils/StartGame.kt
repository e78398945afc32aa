/*
 * Starts a game from its stored record. It loads the record from dlGameDao by gameId, sets the
 * chosen emulator core, caches it as the running game, then restores emulator state or launches
 * it, and logs an XJ_GAME_LAUNCH event. A missing record only toasts and returns.
 */
package com.valranex.common.utils

import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheMemoryUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.R
import com.valranex.common.channel.Emulator
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.AnalysisEvent
import com.valranex.common.extension.logger
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

suspend fun CoroutineScope.startGame(
    gameId: String,
    emuCore: String,
    launchMode: Int,
    emulator: Emulator,
    arguments: String?
) {
    val game = getDatabase().dlGameDao().getByGameId(gameId)
    if (game == null) {
        logger().log(Log.WARN, "start game fail. not exist in db")
        ToastUtils.showShort(R.string.not_exist_in_db)
        return
    }
    // emuCore is set on the record before caching, so both caches hold the chosen core.
    game.emuCore = emuCore
    // Cache the running game in memory and, serialized, on disk
    CacheMemoryUtils.getInstance().put("runningGame", game, -1)
    // The ObjectOutputStream pass only checks that the record serializes. bytes stays null if
    // writeObject throws, which skips the disk write.
    var bytes: ByteArray? = null
    var stream: ObjectOutputStream? = null
    try {
        val out = ByteArrayOutputStream()
        stream = ObjectOutputStream(out)
        stream.writeObject(game)
        bytes = out.toByteArray()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            stream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // Written as the serializable entry "runningGame" of the disk cache (key "se_runningGame").
    if (bytes != null) CacheDiskUtils.getInstance().put("runningGame", game)
    // Modes 2 and 3 both call loadState, and neither passes the game, emuCore or arguments. Any
    // other value launches the game with them.
    when (launchMode) {
        2 -> {
            emulator.loadState()
        }
        3 -> {
            emulator.loadState()
        }
        else -> {
            emulator.launchGame(game, emuCore, arguments)
        }
    }
    ChannelUtils.channelRegion.logEvent(AnalysisEvent.XJ_GAME_LAUNCH, Bundle().apply {
        putString("xj_game_id", game.gameId)
        putString("xj_game_name", game.gameName)
    })
}
