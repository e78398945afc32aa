/*
 * Sets up the SQLite store behind XjDb with four tables (`dl_game`, `archive`, `cheat`,
 * `cheat_option`) and hands out its DAOs. createOpenHelper wraps a schema delegate in
 * RoomOpenHelper. That helper creates the tables on a first open, runs migrations (including those
 * from getAutoMigrations) when the stored version is older, and then checks the real table layout
 * against the expected one in onValidateSchema. On every open it switches on foreign keys and
 * starts the invalidation tracker, whose table list comes from createInvalidationTracker.
 * clearAllTables empties all four tables in one transaction and then compacts the file.
 */
package com.valranex.common.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("LocalVariableName")
class XjDb_Impl : XjDb() {
    /**
     * Each DAO is built only on first access and then reused. Kotlin's default lazy is
     * synchronized, so concurrent first calls still share one instance.
     */
    private val _archiveDao = lazy { ArchiveDao_Impl(this) }
    override fun archiveDao(): ArchiveDao = _archiveDao.value

    private val _dlGameDao = lazy { DlGameDao_Impl(this) }
    override fun dlGameDao(): DlGameDao = _dlGameDao.value

    private val _cheatDao = lazy { CheatDao_Impl(this) }
    override fun cheatDao(): CheatDao = _cheatDao.value

    /**
     * The schema version, the table SQL and the identity hash all live in this delegate. Any
     * change to a table here must also be made in onValidateSchema, or every open will fail
     * validation.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 7. A stored database with a lower version is migrated up to 7 before
        // onValidateSchema runs.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(7) {
                // Runs only when the database file is new. The IF NOT EXISTS clauses mean a table
                // that already exists is left untouched.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // `game_id` is the only primary key, so a second row with the same game_id
                    // conflicts rather than being added.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `dl_game` (`src` INTEGER NOT NULL, `filename` TEXT, `save_dir` TEXT NOT NULL, `lastTime` INTEGER, `filenames` TEXT NOT NULL, `game_id` TEXT NOT NULL, `icon` TEXT, `game_name` TEXT NOT NULL, `need_size` INTEGER NOT NULL, `language` TEXT, `emu_short_name` TEXT, `emu_id` INTEGER, `category_short_name` TEXT, `category_id` TEXT, `fbn_name` TEXT, `emu_core` TEXT, `pk` TEXT, `ol` TEXT, `max` INTEGER, `game_level` TEXT, `game_skill` TEXT, `game_cheat` TEXT, PRIMARY KEY(`game_id`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `archive` (`md5` TEXT NOT NULL, `archive_name` TEXT, `thumbnail` TEXT, `description` TEXT, `emu_id` INTEGER, `emu_core` TEXT, `game_id` TEXT, `game_name` TEXT, `share_time` TEXT NOT NULL, `save_flag` INTEGER NOT NULL, `archive_path` TEXT, `archive_size` INTEGER NOT NULL, `recommend` INTEGER, PRIMARY KEY(`md5`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `cheat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `flags` INTEGER NOT NULL, `extra` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `game_id` TEXT NOT NULL, `emu_core` TEXT, `upTime` INTEGER NOT NULL)")
                    // With ON DELETE CASCADE, deleting a cheat row removes its options. This only
                    // happens while foreign keys are on, which onOpen turns on for each
                    // connection.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `cheat_option` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cheat_id` INTEGER NOT NULL, `value` INTEGER, `desc` TEXT NOT NULL, FOREIGN KEY(`cheat_id`) REFERENCES `cheat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_cheat_option_cheat_id` ON `cheat_option` (`cheat_id`)")
                    // The unique pair index means one cheat cannot have two options with the same
                    // value. Under SQLite rules, rows whose value is NULL do not collide with each
                    // other.
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cheat_option_cheat_id_value` ON `cheat_option` (`cheat_id`, `value`)")
                    // Room keeps the stored identity hash here, in row id 42. On later opens it
                    // compares that hash with the hash passed to RoomOpenHelper, and a mismatch
                    // stops the open.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // This string must be the same as the first hash argument given to
                    // RoomOpenHelper below.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '076e9e731b21606b950429df9f8d5442')")
                }

                // Used for destructive migration. It drops every table and then lets registered
                // callbacks react; createAllTables is called after this to rebuild the tables.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `dl_game`")
                    db.execSQL("DROP TABLE IF EXISTS `archive`")
                    db.execSQL("DROP TABLE IF EXISTS `cheat`")
                    db.execSQL("DROP TABLE IF EXISTS `cheat_option`")
                    // mCallbacks may be null when no callbacks were added to the builder, so each
                    // loop below checks it first.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i in _callbacks.indices) {
                            _callbacks[_i].onDestructiveMigration(db)
                        }
                    }
                }

                // Runs after createAllTables on a fresh database and only forwards the event to
                // the registered callbacks.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i in _callbacks.indices) {
                            _callbacks[_i].onCreate(db)
                        }
                    }
                }

                // Runs on every open, after any create or migrate step.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    // Stores the live connection on the database object before anything else uses
                    // it.
                    mDatabase = db
                    db.execSQL("PRAGMA foreign_keys = ON")
                    // The tracker must be set up on this connection before callbacks or queries
                    // depend on change notifications.
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i in _callbacks.indices) {
                            _callbacks[_i].onOpen(db)
                        }
                    }
                }

                // Removes any full-text-search sync triggers before migration steps run, so those
                // steps can alter tables freely.
                override fun onPreMigrate(db: SupportSQLiteDatabase) = DBUtil.dropFtsSyncTriggers(db)

                override fun onPostMigrate(db: SupportSQLiteDatabase) {}

                // Builds the expected layout of each table and compares it with what
                // TableInfo.read finds in the file. It returns at the first table that differs,
                // with both layouts in the message, and returns success only if all four match.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsDlGame: HashMap<String, TableInfo.Column> = HashMap(22)
                    // The Column arguments are name, SQL type, not-null flag, primary key
                    // position, default value, and origin. A position of 0 means the column is not
                    // part of the key.
                    _columnsDlGame.put("src", TableInfo.Column("src", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("filename", TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("save_dir", TableInfo.Column("save_dir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("lastTime", TableInfo.Column("lastTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("filenames", TableInfo.Column("filenames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    // Position 1 marks game_id as the first, and only, primary key column of
                    // dl_game.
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
                    _columnsDlGame.put("pk", TableInfo.Column("pk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("ol", TableInfo.Column("ol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("max", TableInfo.Column("max", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("game_level", TableInfo.Column("game_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("game_skill", TableInfo.Column("game_skill", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDlGame.put("game_cheat", TableInfo.Column("game_cheat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    // dl_game has no foreign keys or indices, so empty sets are expected. Any
                    // index added to the file would make the comparison fail.
                    val _foreignKeysDlGame: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesDlGame: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoDlGame: TableInfo = TableInfo("dl_game", _columnsDlGame, _foreignKeysDlGame, _indicesDlGame)
                    // Reads the columns, keys and indices actually present in the open database
                    // file.
                    val _existingDlGame: TableInfo = TableInfo.read(db, "dl_game")
                    // A mismatch here stops the open with this message, rather than letting DAO
                    // queries run against the wrong columns.
                    if (!_infoDlGame.equals(_existingDlGame)) {
                        return RoomOpenHelper.ValidationResult(false, "dl_game(com.valranex.common.db.table.DlGame).\n"
                                + " Expected:\n" + _infoDlGame + "\n"
                                + " Found:\n" + _existingDlGame)
                    }
                    // The 13 columns mirror the archive CREATE statement, with md5 as the sole
                    // key.
                    val _columnsArchive: HashMap<String, TableInfo.Column> = HashMap(13)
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
                    _columnsArchive.put("recommend", TableInfo.Column("recommend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysArchive: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesArchive: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoArchive: TableInfo = TableInfo("archive", _columnsArchive, _foreignKeysArchive, _indicesArchive)
                    val _existingArchive: TableInfo = TableInfo.read(db, "archive")
                    if (!_infoArchive.equals(_existingArchive)) {
                        return RoomOpenHelper.ValidationResult(false, "archive(com.valranex.common.db.table.Archive).\n"
                                + " Expected:\n" + _infoArchive + "\n"
                                + " Found:\n" + _existingArchive)
                    }
                    // The id column here is the AUTOINCREMENT key. It is the value
                    // cheat_option.cheat_id points to.
                    val _columnsCheat: HashMap<String, TableInfo.Column> = HashMap(9)
                    _columnsCheat.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheat.put("code", TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheat.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheat.put("flags", TableInfo.Column("flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheat.put("extra", TableInfo.Column("extra", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheat.put("sid", TableInfo.Column("sid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheat.put("game_id", TableInfo.Column("game_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheat.put("emu_core", TableInfo.Column("emu_core", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheat.put("upTime", TableInfo.Column("upTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysCheat: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesCheat: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoCheat: TableInfo = TableInfo("cheat", _columnsCheat, _foreignKeysCheat, _indicesCheat)
                    val _existingCheat: TableInfo = TableInfo.read(db, "cheat")
                    if (!_infoCheat.equals(_existingCheat)) {
                        return RoomOpenHelper.ValidationResult(false, "cheat(com.valranex.common.db.table.Cheat2).\n"
                                + " Expected:\n" + _infoCheat + "\n"
                                + " Found:\n" + _existingCheat)
                    }
                    // This is the only table with a foreign key and indices, so both sets must
                    // match exactly, including the index names.
                    val _columnsCheatOption: HashMap<String, TableInfo.Column> = HashMap(4)
                    _columnsCheatOption.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheatOption.put("cheat_id", TableInfo.Column("cheat_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheatOption.put("value", TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCheatOption.put("desc", TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysCheatOption: HashSet<TableInfo.ForeignKey> = HashSet(1)
                    // The arguments are the parent table, the ON DELETE action, the ON UPDATE
                    // action, the child columns and the parent columns. This matches the CREATE
                    // statement for cheat_option.
                    _foreignKeysCheatOption.add(TableInfo.ForeignKey("cheat", "CASCADE", "NO ACTION", listOf("cheat_id"), listOf("id")))
                    val _indicesCheatOption: HashSet<TableInfo.Index> = HashSet(2)
                    _indicesCheatOption.add(TableInfo.Index("index_cheat_option_cheat_id", false, listOf("cheat_id"), listOf("ASC")))
                    // The unique flag and the ASC orders must agree with how SQLite reports the
                    // index created in createAllTables.
                    _indicesCheatOption.add(TableInfo.Index("index_cheat_option_cheat_id_value", true, listOf("cheat_id",
                            "value"), listOf("ASC", "ASC")))
                    val _infoCheatOption: TableInfo = TableInfo("cheat_option", _columnsCheatOption, _foreignKeysCheatOption, _indicesCheatOption)
                    val _existingCheatOption: TableInfo = TableInfo.read(db, "cheat_option")
                    if (!_infoCheatOption.equals(_existingCheatOption)) {
                        return RoomOpenHelper.ValidationResult(false, "cheat_option(com.valranex.common.db.table.CheatOption2).\n"
                                + " Expected:\n" + _infoCheatOption + "\n"
                                + " Found:\n" + _existingCheatOption)
                    }
                    // Returned only after all four tables matched.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "076e9e731b21606b950429df9f8d5442", "70c1c16c8aca79a3c0b495f66a433653")
        // Uses the configured database name. The context and the callback above drive creation and
        // migration when the database is first opened.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // The factory comes from the configuration, so the SQLite implementation can be swapped
        // without changing this class.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Writes to these four tables notify observers. The two empty maps mean there are no shadow
     * tables and no views to track.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(this, HashMap(0), HashMap(0), "dl_game", "archive", "cheat", "cheat_option")
    }

    /**
     * Deletes every row from all four tables but keeps the schema and the stored version.
     */
    override fun clearAllTables() {
        // Throws if called on the main thread, unless main-thread queries are allowed in the
        // configuration.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Delays foreign key checks until commit. Deleting cheat rows before cheat_option rows
            // then cannot fail partway through the transaction.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `dl_game`")
            _db.execSQL("DELETE FROM `archive`")
            _db.execSQL("DELETE FROM `cheat`")
            _db.execSQL("DELETE FROM `cheat_option`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs even if a delete threw. It pushes WAL content into the main file so that VACUUM
            // can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. If this call was nested in an outer
            // transaction, endTransaction leaves that open, and the compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * The auto migrations cover only the steps from 1 to 2, 3 to 4 and 6 to 7. None of them needs
     * a spec class, which matches the empty set returned by getRequiredAutoMigrationSpecs.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        _autoMigrations.add(XjDb_AutoMigration_1_2_Impl(1, 2))
        _autoMigrations.add(XjDb_AutoMigration_3_4_Impl(3, 4))
        _autoMigrations.add(XjDb_AutoMigration_6_7_Impl(6, 7))
        return _autoMigrations
    }

    /**
     * Maps each DAO interface to the type converter classes it needs. Every list is empty, so no
     * converters have to be supplied.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(ArchiveDao::class.java, emptyList())
        _typeConvertersMap.put(DlGameDao::class.java, emptyList())
        _typeConvertersMap.put(CheatDao::class.java, emptyList())
        _typeConvertersMap.put(CheatOptionDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set, so the builder does not need any AutoMigrationSpec instances for the
     * migrations above.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }
}
