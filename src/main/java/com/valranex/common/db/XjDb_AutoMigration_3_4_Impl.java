/*
 * Schema migration that adds a nullable integer `recommend` column to `archive`; existing rows
 * read NULL. Its start and end versions come from the constructor arguments.
 */
package com.valranex.common.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class XjDb_AutoMigration_3_4_Impl extends Migration {
  public XjDb_AutoMigration_3_4_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `archive` ADD COLUMN `recommend` INTEGER DEFAULT NULL");
  }
}
