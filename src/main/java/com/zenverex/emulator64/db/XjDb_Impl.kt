/*
 * Room database backing the dl_game and archive tables. Room calls createOpenHelper to build the
 * SQLite helper, whose delegate creates the tables on first open and drops them on destructive
 * migration. On every open, the delegate checks the stored columns against the expected ones
 * before the DAOs run. Opening also starts the invalidation tracker over both tables, so observing
 * queries such as the paged game list reload after writes. Each DAO object is created on first
 * request and then reused over this database.
 */
package com.zenverex.emulator64.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class XjDb_Impl : XjDb() {
  /**
   * Created on first call to dlGameDao and kept for the life of the database object.
   */
  private val _dlGameDao: Lazy<DlGameDao> = lazy {
    DlGameDao_Impl(this)
  }

  private val _archiveDao: Lazy<ArchiveDao> = lazy {
    ArchiveDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate carries schema version 1. Opening a file with a different version needs a
    // migration or destructive fallback in the configuration.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      // Runs only for a new database file. The DDL must match the column lists in onValidateSchema
      // exactly, or the next open fails validation.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `dl_game` (`src` INTEGER NOT NULL, `filename` TEXT, `game_id` TEXT NOT NULL, `icon` TEXT, `game_name` TEXT NOT NULL, `need_size` INTEGER NOT NULL, `language` TEXT, `emu_short_name` TEXT, `emu_id` INTEGER, `category_short_name` TEXT, `category_id` TEXT, `fbn_name` TEXT, `emu_core` TEXT, PRIMARY KEY(`game_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `archive` (`md5` TEXT NOT NULL, `archive_name` TEXT, `thumbnail` TEXT, `description` TEXT, `emu_id` INTEGER, `emu_core` TEXT, `game_id` TEXT, `game_name` TEXT, `share_time` TEXT NOT NULL, `save_flag` INTEGER NOT NULL, `archive_path` TEXT, `archive_size` INTEGER NOT NULL, PRIMARY KEY(`md5`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity string that Room compares against the one passed to RoomOpenHelper
        // on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6e72576462f0e2fd7a29d9cad9000ea')")
      }

      // Used on destructive migration. Callbacks are told only after both tables are gone.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `dl_game`")
        db.execSQL("DROP TABLE IF EXISTS `archive`")
        if (mCallbacks != null) {
          for (_i in mCallbacks.indices) {
            mCallbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks.indices) {
            mCallbacks.get(_i).onCreate(db)
          }
        }
      }

      // mDatabase and the invalidation tracker are set up before user callbacks run, so callbacks
      // that query or observe see a ready database.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks.indices) {
            mCallbacks.get(_i).onOpen(db)
          }
        }
      }

      // Removes full-text sync triggers before migrating. The schema here declares no full-text
      // tables.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. The first table that differs returns a failure with both descriptions, and Room
      // then refuses to open.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult
          {
        val _columnsDlGame: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        // Column arguments are the name, type, not-null flag, primary key position (0 when not in
        // the key), default value and origin. For example, game_id is not null at key position 1.
        _columnsDlGame.put("src", TableInfo.Column("src", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("filename", TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("game_id", TableInfo.Column("game_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("game_name", TableInfo.Column("game_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("need_size", TableInfo.Column("need_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("language", TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("emu_short_name", TableInfo.Column("emu_short_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("emu_id", TableInfo.Column("emu_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("category_short_name", TableInfo.Column("category_short_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("category_id", TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("fbn_name", TableInfo.Column("fbn_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDlGame.put("emu_core", TableInfo.Column("emu_core", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected. An index added to the file without being listed
        // here would make the comparison fail.
        val _foreignKeysDlGame: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDlGame: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDlGame: TableInfo = TableInfo("dl_game", _columnsDlGame, _foreignKeysDlGame, _indicesDlGame)
        val _existingDlGame: TableInfo = TableInfo.read(db, "dl_game")
        if (!_infoDlGame.equals(_existingDlGame)) {
          return RoomOpenHelper.ValidationResult(false,
              "dl_game(com.zenverex.emulator64.entities.DlGame).\n Expected:\n" + _infoDlGame + "\n Found:\n" + _existingDlGame)
        }
        // Twelve columns, matching the archive DDL in createAllTables, with md5 as the only key
        // column.
        val _columnsArchive: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsArchive.put("md5", TableInfo.Column("md5", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("archive_name", TableInfo.Column("archive_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("emu_id", TableInfo.Column("emu_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("emu_core", TableInfo.Column("emu_core", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("game_id", TableInfo.Column("game_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("game_name", TableInfo.Column("game_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("share_time", TableInfo.Column("share_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("save_flag", TableInfo.Column("save_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("archive_path", TableInfo.Column("archive_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArchive.put("archive_size", TableInfo.Column("archive_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysArchive: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesArchive: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoArchive: TableInfo = TableInfo("archive", _columnsArchive, _foreignKeysArchive,
            _indicesArchive)
        val _existingArchive: TableInfo = TableInfo.read(db, "archive")
        if (!_infoArchive.equals(_existingArchive)) {
          return RoomOpenHelper.ValidationResult(false,
              "archive(com.zenverex.emulator64.entities.Archive).\n Expected:\n" + _infoArchive + "\n Found:\n" + _existingArchive)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "c6e72576462f0e2fd7a29d9cad9000ea", "3a1a2a7eee168cc718f0ba307153c000")
    // The file name comes from the configuration, and a null name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow or view tables exist, so only writes to dl_game and archive notify observers.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "dl_game", "archive")
  }

  /**
   * Empties both tables in one transaction, then compacts the file.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase()
    try {
      // Both deletes commit together or, on failure, neither does.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `dl_game`")
      _db.execSQL("DELETE FROM `archive`")
      super.setTransactionSuccessful()
    } finally {
      // The transaction is always ended, even after an exception, so the connection is not left
      // locked.
      super.endTransaction()
      // Forces write-ahead log contents into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO to the converters its implementation declares, so Room can check at build time
   * that they were supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(DlGameDao::class.java, DlGameDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ArchiveDao::class.java, ArchiveDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: the database declares no automatic migrations, and therefore needs no specs.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _requiredAutoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _requiredAutoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same cached instance on every call.
   */
  public override fun dlGameDao(): DlGameDao = _dlGameDao.value

  public override fun archiveDao(): ArchiveDao = _archiveDao.value
}
