/*
 * Room entity for the archive table, also mapped by Gson, where the alternate names let either
 * spelling of a key fill the same field. uniqueFilename builds a save file name from md5, saveFlag
 * and the archive's extension.
 */
package com.valranex.common.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.FileUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "archive")
open class Archive {
    /**
     * md5 is the primary key, so saving a second row with the same md5 conflicts with the first.
     */
    @PrimaryKey
    var md5 = ""

    @SerializedName("gameid", alternate = ["game_id"])
    @ColumnInfo(name = "game_id")
    var gameId: String? = null

    @SerializedName("gamename", alternate = ["game_name"])
    @ColumnInfo(name = "game_name")
    var gameName: String? = null

    @SerializedName(value = "emu_core", alternate = ["kernel_name"])
    @ColumnInfo(name = "emu_core")
    var emuCore: String? = null

    @SerializedName("emulatorid")
    @ColumnInfo(name = "emu_id")
    var emuId: Int? = null

    @SerializedName("archive_size")
    @ColumnInfo(name = "archive_size")
    var archiveSize: Long = 0

    @ColumnInfo(name = "archive_name")
    var archiveName: String? = null

    var description: String? = null
    var thumbnail: String? = null
    var recommend: Boolean? = false

    @ColumnInfo(name = "archive_path")
    var archivePath: String? = null

    @SerializedName("share_time")
    @ColumnInfo(name = "share_time")
    var shareTime = ""

    @Expose(serialize = false, deserialize = false)
    @ColumnInfo(name = "save_flag")
    var saveFlag: Int = 0

    /**
     * Kept in memory only, so Room does not store this field.
     */
    @Ignore
    var flag: Int = 0

    /**
     * For example, md5 "abc", saveFlag 16 and archiveName "a.zip" give "abc_16.zip", while a name
     * with no extension gives "abc_16.state".
     */
    fun uniqueFilename(): String {
        var name = FileUtils.getFileExtension(archiveName)
        if (name.isEmpty()) {
            name = "state"
        }
        return uniqueFilename(md5, saveFlag, name)
    }

    companion object {
        /**
         * Every non-zero value here is a different single bit.
         */
        const val ARCHIVE_UNKNOWN = 0
        const val ARCHIVE_CLOUD = 2
        const val ARCHIVE_SHARED = 8
        const val ARCHIVE_IMMEDIATE = 16
        const val ARCHIVE_AUTO = 32

        fun uniqueFilename(md5: String, saveFlag: Int, suffix: String = "state"): String {
            // An empty suffix leaves out the dot, giving just "abc_16".
            return if (suffix.isEmpty()) "${md5}_$saveFlag" else "${md5}_$saveFlag.$suffix"
        }
    }
}
