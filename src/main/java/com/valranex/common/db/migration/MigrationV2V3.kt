/*
 * Adds the save_dir and filenames columns to dl_game and then fills them for every existing row.
 * Each row's filename is copied into filenames, and save_dir comes from resolveSaveDir, which
 * checks the device's storage directories for the game's files. The UPDATE statements match on
 * game_id, so if several rows share a game_id, the last row read decides the values they all keep.
 */
package com.valranex.common.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.utils.PathUtils2
import java.io.File

class MigrationV2V3(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite only accepts adding a NOT NULL column when it has a non-null default, hence the
        // empty-string defaults.
        db.execSQL("ALTER TABLE dl_game ADD COLUMN save_dir TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE dl_game ADD COLUMN filenames TEXT NOT NULL DEFAULT ''")

        db.query("SELECT emu_id, game_id, filename FROM dl_game").use { c ->
            while (c.moveToNext()) {
                val emuId = c.getInt(c.getColumnIndex("emu_id"))
                val gameId = c.getString(c.getColumnIndex("game_id"))
                val filename = c.getString(c.getColumnIndex("filename"))

                // May be null when emu_id matches no Emu; the column's empty default is then
                // written instead.
                val db_dir = resolveSaveDir(emuId, gameId, filename) ?: ""

                db.execSQL(
                    "UPDATE dl_game SET save_dir = ? WHERE game_id = ?",
                    arrayOf<Any?>(db_dir, gameId)
                )
                db.execSQL(
                    "UPDATE dl_game SET filenames = ? WHERE game_id = ?",
                    arrayOf<Any?>(filename, gameId)
                )
            }
        }
    }

    companion object {
        // Finds the directory holding a game's files, falling back to the default roms directory.
        @JvmStatic
        fun resolveSaveDir(emuId: Int, gameId: String, filename: String): String? {
            // An unknown emu_id stops the search here, before any directory is checked.
            val emu = Emu.fromId(emuId) ?: return null
            // distinct() makes sure each directory is probed only once when two of the candidate
            // roots resolve to the same path.
            val dirs = listOf(
                PathUtils2.getRomsDir(),
                PathUtils2.getLegacyDir(),
                (Utils.getApp().filesDir?.absolutePath ?: "") + "/ZenveRex/Roms"
            ).distinct()
            val emuDir = emu.dirName

            var found: String? =
                if (filename.contains("/")) {
                    File(filename).parent
                } else if (emu == Emu.APK) {
                    dirs.map { "$it/$emuDir/$gameId" }.firstOrNull {
                        FileUtils.listFilesInDir(FileUtils.getFileByPath(it))
                            .any { file -> file.extension.lowercase() == "apk" }
                    }
                } else {
                    dirs.map { "$it/$emuDir/$gameId" }
                        .firstOrNull { FileUtils.isFileExists("$it/$filename") }
                }

            // The fallback path is returned even when nothing exists there.
            return found ?: "${PathUtils2.getRomsDir()}/$emuDir/$gameId"
        }
    }
}
