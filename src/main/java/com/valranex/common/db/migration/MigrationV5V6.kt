/*
 * Adds three nullable text columns to dl_game, and a column that already exists is skipped without
 * stopping the loop.
 */
package com.valranex.common.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationV5V6(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        for (col in listOf("game_level", "game_skill", "game_cheat")) {
            try { db.execSQL("ALTER TABLE `dl_game` ADD COLUMN `$col` TEXT DEFAULT NULL") } catch (_: Throwable) {}
        }
    }
}
