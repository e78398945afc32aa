/*
 * Room database at schema version 7 holding the DlGame, Archive, Cheat2 and CheatOption2 entities,
 * exposing three DAOs.
 */
package com.valranex.common.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatOption2
import com.valranex.common.db.table.DlGame

/**
 * Only the steps from 1 to 2, 3 to 4 and 6 to 7 are declared as automatic migrations here.
 */
@Database(entities =
    [DlGame::class, Archive::class, Cheat2::class,CheatOption2::class],
    version=7, autoMigrations = [
    AutoMigration (from = 1, to = 2),
    AutoMigration (from = 3, to = 4),
    AutoMigration (from = 6, to = 7),

])
abstract class XjDb : RoomDatabase() {
    abstract fun dlGameDao(): DlGameDao
    abstract fun archiveDao(): ArchiveDao
    abstract fun cheatDao(): CheatDao
}
