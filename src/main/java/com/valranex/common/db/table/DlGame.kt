/*
 * Stores one game row in the Room table dl_game, adding a source kind, file names, a save
 * directory and a timestamp to IGameInfo.
 */
package com.valranex.common.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.valranex.common.entities.IGameInfo

/**
 * saveDir alone maps to a renamed column, save_dir; lastTime defaults to the moment of
 * construction, in epoch milliseconds.
 */
@Entity(tableName = "dl_game")
data class DlGame(
    var src: Int = SRC_INET,
    var filename: String? = null,
    @ColumnInfo(name = "save_dir")
    var saveDir: String = "",
    var lastTime: Long? = System.currentTimeMillis(),
    var filenames: String = ""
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
