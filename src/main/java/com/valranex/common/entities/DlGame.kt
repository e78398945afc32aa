package com.valranex.common.entities

import androidx.room.Entity

@Entity(tableName = "dl_game")
data class DlGame(
    var src: Int = SRC_INET,
    var filename: String? = null,
    var lastTime: Long? = System.currentTimeMillis()
) : IGameInfo() {
    /**
     * Values for src; a new DlGame defaults to SRC_INET.
     */
    companion object {
        const val SRC_UNKNOWN = -1
        const val SRC_INET = 0
        const val SRC_LOCAL = 1
    }
}
