/*
 * Schema migration that creates the `cheat_option` table and its two indexes. Each option row
 * points at a `cheat` row, and deleting that cheat deletes its options through ON DELETE CASCADE.
 * IF NOT EXISTS makes rerunning the statements harmless.
 */
package com.valranex.common.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class XjDb_AutoMigration_6_7_Impl extends Migration {
  public XjDb_AutoMigration_6_7_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `cheat_option` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cheat_id` INTEGER NOT NULL, `value` INTEGER, `desc` TEXT NOT NULL, FOREIGN KEY(`cheat_id`) REFERENCES `cheat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_cheat_option_cheat_id` ON `cheat_option` (`cheat_id`)");
    // Each cheat can hold a given value at most once. Because SQLite treats NULLs as distinct in
    // unique indexes, one cheat may still have several options with a NULL value.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cheat_option_cheat_id_value` ON `cheat_option` (`cheat_id`, `value`)");
  }
}
