/*
 * Room entity for the options of a cheat. Deleting a Cheat2 row also deletes its options. The
 * unique index allows only one row per value for each cheat, but SQLite does not count NULLs as
 * equal, so several options with a null value can still exist for the same cheat.
 */
package com.valranex.common.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "cheat_option",
    foreignKeys = [ForeignKey(
        entity = Cheat2::class,
        parentColumns = ["id"],
        childColumns = ["cheat_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("cheat_id"), Index(value = ["cheat_id", "value"], unique = true)]
)
data class CheatOption2(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "cheat_id")
    val cheatId: Long,
    val value: Int?,
    val desc: String
) : Serializable
