/*
 * Adds the pk, ol and max columns to dl_game and creates the cheat table. Each statement runs in
 * its own try block, so a failure such as a column that already exists is swallowed and the later
 * steps still run. The cheat table's columns match the fields of the Cheat2 entity.
 */
package com.valranex.common.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationV4V5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        try {
            db.execSQL("ALTER TABLE `dl_game` ADD COLUMN `pk` TEXT DEFAULT NULL")
        } catch (_: Throwable) {
        }
        try {
            db.execSQL("ALTER TABLE `dl_game` ADD COLUMN `ol` TEXT DEFAULT NULL")
        } catch (_: Throwable) {
        }
        try {
            // max is a SQL keyword, so it needs the backticks.
            db.execSQL("ALTER TABLE `dl_game` ADD COLUMN `max` INTEGER DEFAULT NULL")
        } catch (_: Throwable) {
        }
        try {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `cheat` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`code` TEXT NOT NULL, " +
                        "`description` TEXT NOT NULL, " +
                        "`flags` INTEGER NOT NULL, " +
                        "`extra` INTEGER NOT NULL, " +
                        "`sid` INTEGER NOT NULL, " +
                        "`game_id` TEXT NOT NULL, " +
                        "`emu_core` TEXT, " +
                        "`upTime` INTEGER NOT NULL)"
            )
        } catch (_: Throwable) {
        }
    }
}
