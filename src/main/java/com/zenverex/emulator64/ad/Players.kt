/*
 * Builds muted ExoPlayer instances that repeat their current item and records every one created in
 * the shared players list.
 */
package com.zenverex.emulator64.ad

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

object Players {
    val players: ArrayList<Player> = arrayListOf()

    fun createPlayer(context: Context): Player {
        val player = ExoPlayer.Builder(context).build()
        player.volume = 0F
        player.repeatMode = Player.REPEAT_MODE_ONE
        players.add(player)
        return player
    }
}
