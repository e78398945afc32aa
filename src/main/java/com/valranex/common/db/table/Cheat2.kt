/*
 * Room entity for the cheat table created in MigrationV4V5, with gameId and emuCore tying a row to
 * a game. An id of 0 lets Room generate the key, and upTime defaults to the creation time.
 */
package com.valranex.common.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "cheat")
data class Cheat2(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val code: String,
    val description: String,
    var flags: Int,
    val extra: Int = 0,
    @ColumnInfo(name = "sid")
    var sid: Int,
    @ColumnInfo(name = "game_id")
    val gameId: String,
    @ColumnInfo(name = "emu_core")
    val emuCore: String?,
    val upTime: Long = System.currentTimeMillis()
) : Serializable
