/*
 * Schema migration that adds a nullable integer `lastTime` column to `dl_game`; existing rows read
 * NULL. Its start and end versions come from whoever constructs it.
 */
package com.valranex.common.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class XjDb_AutoMigration_1_2_Impl extends Migration {
  public XjDb_AutoMigration_1_2_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `dl_game` ADD COLUMN `lastTime` INTEGER DEFAULT NULL");
  }
}
