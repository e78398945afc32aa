/*
 * Room row and Gson model for one saved game state, keyed by its md5. Serialized names with
 * alternates let it read two JSON spellings, and uniqueFilename builds the state file name from
 * md5 and saveFlag.
 */
package com.valranex.common.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "archive")
class Archive {

    @Ignore
    var flag: Int = 0

    /**
     * Gson reads either "gameid" or "game_id" and writes "gameid".
     */
    @SerializedName(value = "gameid", alternate = ["game_id"])
    @ColumnInfo(name = "game_id")
    var gameId: String? = null

    @SerializedName(value = "gamename", alternate = ["game_name"])
    @ColumnInfo(name = "game_name")
    var gameName: String? = null


    @ColumnInfo(name = "archive_name")
    var archiveName: String? = null

    @ColumnInfo(name = "archive_path")
    var archivePath: String? = null

    @SerializedName("archive_size")
    @ColumnInfo(name = "archive_size")
    var archiveSize: Long = 0

    /**
     * As the primary key, md5 allows at most one row per value.
     */
    @PrimaryKey
    var md5: String = ""

    var description: String? = null

    var thumbnail: String? = null

    var recommend: Boolean? = false

    @SerializedName(value = "emu_core", alternate = ["kernel_name"])
    @ColumnInfo(name = "emu_core")
    var emuCore: String? = null

    @SerializedName("emulatorid")
    @ColumnInfo(name = "emu_id")
    var emuId: Int? = null

    @ColumnInfo(name = "save_flag")
    @Expose(serialize = false, deserialize = false)
    var saveFlag: Int = 0

    @SerializedName("share_time")
    @ColumnInfo(name = "share_time")
    var shareTime: String = ""

    fun uniqueFilename(): String {
        return uniqueFilename(md5, saveFlag)
    }

    companion object {
        const val ARCHIVE_UNKNOWN = 0
        const val ARCHIVE_CLOUD = 0x2
        const val ARCHIVE_SHARED = 0x8
        const val ARCHIVE_IMMEDIATE = 0x10
        const val ARCHIVE_AUTO = 0x20

        /**
         * The flag is written in decimal, so md5 "abc" with ARCHIVE_AUTO (0x20) gives
         * "abc_32.state".
         */
        fun uniqueFilename(md5: String, flag: Int) = "${md5}_$flag.state"
    }
}
