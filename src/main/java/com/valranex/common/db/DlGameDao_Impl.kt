/*
 * Reads and writes the dl_game table of an XjDb_Impl database through Room. Write statements are
 * built once in init: an INSERT OR REPLACE adapter used by insertAll, and shared statements that
 * each write method acquires, binds, runs inside a transaction and releases. Reads create a pooled
 * RoomSQLiteQuery per call. They run it either on the calling thread (count, findByGameId) or
 * through CoroutinesRoom.execute (getById, getByGameId), and turn each cursor row into a DlGame by
 * looking columns up by name. getPagingSource instead hands its bound query to
 * LimitOffsetPagingSource, which calls convertRows for each page.
 */
package com.valranex.common.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import java.util.concurrent.Callable

/**
 * Every statement and query in this class targets the __db given to the constructor; apart from
 * that reference the class only keeps the prepared write statements built in init.
 */
@Suppress("UNCHECKED_CAST")
class DlGameDao_Impl(
  private val __db: XjDb_Impl
) : DlGameDao {
  /**
   * Writes whole DlGame rows with INSERT OR REPLACE, so a row that collides with an existing one
   * on a unique or primary key deletes the old row and stores the new one; only insertAll uses it.
   */
  private val insertionAdapter: EntityInsertionAdapter<DlGame>

  /**
   * Deletes every row whose game_id equals the single bound value; acquired and released by
   * deleteByGameId.
   */
  private val deleteByGameIdStatement: SharedSQLiteStatement

  /**
   * Holds an unconditional delete that empties the whole dl_game table.
   */
  private val deleteAllStatement: SharedSQLiteStatement

  /**
   * Sets emu_core for rows with a given game_id; placeholder 1 is the new emu_core and placeholder
   * 2 the game_id, as bound in updateEmuCore.
   */
  private val updateEmuCoreStatement: SharedSQLiteStatement

  /**
   * Sets lastTime for rows with a given game_id; placeholder 1 is the time and placeholder 2 the
   * game_id, as bound in updateTime.
   */
  private val updateLastTimeStatement: SharedSQLiteStatement

  /**
   * Each SharedSQLiteStatement here hands out a compiled statement on acquire and expects it back
   * through release, so every write method pairs the two in a finally block; the SQL text of each
   * comes from its createQuery.
   */
  init {
    this.insertionAdapter = object : EntityInsertionAdapter<DlGame>(__db) {
      // The 22 column names and 22 placeholders are positional: the n-th column receives whatever
      // bind puts at index n, so adding, removing or reordering a column means changing this list
      // and every index in bind together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `dl_game` (`src`,`filename`,`save_dir`,`lastTime`,`filenames`,`game_id`,`icon`,`game_name`,`need_size`,`language`,`emu_short_name`,`emu_id`,`category_short_name`,`category_id`,`fbn_name`,`emu_core`,`pk`,`ol`,`max`,`game_level`,`game_skill`,`game_cheat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills placeholders 1 to 22 from one DlGame. Nullable properties are checked first and
      // bound as SQL NULL when absent, for example icon = null binds NULL at index 7; non-null
      // properties are bound directly. Int properties (src, emuId, max) are widened with toLong
      // because the statement only offers bindLong for integers.
      protected override fun bind(statement: SupportSQLiteStatement, value: DlGame) {
        // src is non-nullable and always bound as an integer at index 1.
        statement.bindLong(1, value.src.toLong())
        if (value.filename == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, value.filename!!)
        }
        // saveDir, filenames, gameId, gameName and needSize are bound without a null check, since
        // their properties are non-nullable.
        statement.bindString(3, value.saveDir)
        if (value.lastTime == null) {
          statement.bindNull(4)
        } else {
          // lastTime is the sort key in getPagingSource, so a row stored here with NULL ends up
          // after every timed row in that descending order.
          statement.bindLong(4, value.lastTime!!)
        }
        statement.bindString(5, value.filenames)
        statement.bindString(6, value.gameId)
        if (value.icon == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, value.icon!!)
        }
        statement.bindString(8, value.gameName)
        statement.bindLong(9, value.needSize)
        if (value.language == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, value.language!!)
        }
        if (value.emuShortName == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, value.emuShortName!!)
        }
        if (value.emuId == null) {
          statement.bindNull(12)
        } else {
          // emuId and max are Int? in DlGame; they are widened here and read back with getInt, so
          // their values round-trip unchanged.
          statement.bindLong(12, value.emuId!!.toLong())
        }
        if (value.categoryShortName == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, value.categoryShortName!!)
        }
        if (value.categoryId == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, value.categoryId!!)
        }
        if (value.fbnName == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, value.fbnName!!)
        }
        if (value.emuCore == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, value.emuCore!!)
        }
        if (value.pk == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, value.pk!!)
        }
        if (value.ol == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, value.ol!!)
        }
        if (value.max == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, value.max!!.toLong())
        }
        if (value.gameLevel == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, value.gameLevel!!)
        }
        if (value.gameSkill == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, value.gameSkill!!)
        }
        if (value.gameCheat == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, value.gameCheat!!)
        }
      }
    }
    this.deleteByGameIdStatement = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "DELETE FROM dl_game WHERE game_id = ?"
    }
    this.deleteAllStatement = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "DELETE FROM dl_game"
    }
    object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "DELETE FROM dl_game WHERE src = ?"
    }
    object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "UPDATE dl_game SET game_name = ?, category_short_name = ?  WHERE game_id = ?"
    }
    this.updateEmuCoreStatement = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "UPDATE dl_game SET emu_core = ? WHERE game_id = ?"
    }
    this.updateLastTimeStatement = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "UPDATE dl_game SET lastTime = ? WHERE game_id = ?"
    }
  }

  /**
   * Inserts the whole list inside one explicit transaction, dispatched by CoroutinesRoom.execute
   * as transactional work. If any row fails, endTransaction runs without setTransactionSuccessful
   * and every row of this call is rolled back; an empty list commits without changing anything.
   * Rows that collide with existing ones replace them, per the adapter's INSERT OR REPLACE.
   */
  override suspend fun insertAll(list: List<DlGame>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      // The true flag given to execute only chooses the dispatcher, so the transaction itself is
      // opened here and all inserts of the list share it.
      __db.beginTransaction()
      try {
        insertionAdapter.insert(list)
        // Marks success only after every row is inserted; the finally below then commits, or rolls
        // back when this line was never reached.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes all rows with the given game_id and discards the affected-row count, so a gameId with
   * no rows is a silent no-op. The argument is bound before the try, and the outer finally
   * releases the shared statement even when the transaction throws, which keeps the statement
   * reusable for the next caller.
   */
  override suspend fun deleteByGameId(gameId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = deleteByGameIdStatement.acquire()
      var _argIndex: Int = 1
      // Index 1 is the only placeholder, the WHERE game_id value.
      _stmt.bindString(_argIndex, gameId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        deleteByGameIdStatement.release(_stmt)
      }
    }
  })

  /**
   * Blocking update that returns the number of changed rows, for example 0 when no row has the
   * key. The gameName argument is bound to the game_id placeholder and category to emu_core. The
   * assertion makes Room throw if this is called from inside a suspending transaction.
   */
  override fun updateEmuCore(gameName: String, category: String?): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = updateEmuCoreStatement.acquire()
    var _argIndex: Int = 1
    // A null category binds SQL NULL into emu_core rather than an empty string, so later reads of
    // emuCore return null.
    if (category == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, category)
    }
    // Index 2 is the WHERE game_id placeholder; the SET placeholder comes first in the SQL, so it
    // was bound first.
    _argIndex = 2
    _stmt.bindString(_argIndex, gameName)
    try {
      __db.beginTransaction()
      try {
        // executeUpdateDelete returns how many rows the UPDATE changed; the value is captured
        // before the commit so it can be returned from inside the try.
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        // Returning here still runs both finally blocks in order: endTransaction commits, then the
        // statement is released.
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Release runs after endTransaction whatever the outcome, so the shared statement is free
      // for the next updateEmuCore call.
      updateEmuCoreStatement.release(_stmt)
    }
  }

  /**
   * Counts all dl_game rows on the calling thread. COUNT(*) yields exactly one row even for an
   * empty table, where getInt reads 0; the else branch only runs if the cursor has no row at all.
   */
  override fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM dl_game"
    // RoomSQLiteQuery instances come from a shared pool; this one is acquired with 0 arguments and
    // returned by the release in finally, so every path out of this method must reach that
    // finally.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    // The false and null arguments ask DBUtil.query not to copy the cursor and to run without a
    // cancellation signal.
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column of the COUNT(*) result.
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both the normal and
      // the exception path.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Suspending read of rows by src, returned as IGameInfo although each element is built as a
   * DlGame. Both placeholders receive src: with src = -1 the first test is true and every row is
   * returned; with src = 3 it reads 3 = -1, which is false, so only rows with src = 3 remain. No
   * ORDER BY is given, so row order is whatever SQLite returns.
   */
  override suspend fun getById(src: Int): List<IGameInfo> {
    val _sql: String = "SELECT * FROM dl_game WHERE ? = -1 OR src = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, src.toLong())
    _argIndex = 2
    _statement.bindLong(_argIndex, src.toLong())
    val _cancellationSignal: CancellationSignal = DBUtil.createCancellationSignal()!!
    // inTransaction is false, so the callable runs on Room's query dispatcher rather than the
    // transaction one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<IGameInfo>> {
      override fun call(): List<IGameInfo> {
        // The statement was acquired outside the callable but is released in its finally, so it
        // belongs to this single call and cannot be reused once the query ends.
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Column indices are resolved by name once per query rather than per row, so the column
          // order of SELECT * does not matter; getColumnIndexOrThrow throws if the result lacks
          // one of these columns.
          val _cursorIndexOfSrc: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "src")
          val _cursorIndexOfFilename: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filename")
          val _cursorIndexOfSaveDir: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "save_dir")
          val _cursorIndexOfLastTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime")
          val _cursorIndexOfFilenames: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames")
          val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")
          val _cursorIndexOfIcon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name")
          val _cursorIndexOfNeedSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size")
          val _cursorIndexOfLanguage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "language")
          val _cursorIndexOfEmuShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_short_name")
          val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id")
          val _cursorIndexOfCategoryShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name")
          val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id")
          val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name")
          val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core")
          val _cursorIndexOfPk: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pk")
          val _cursorIndexOfOl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ol")
          val _cursorIndexOfMax: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "max")
          val _cursorIndexOfGameLevel: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_level")
          val _cursorIndexOfGameSkill: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_skill")
          val _cursorIndexOfGameCheat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cheat")
          // getCount sizes the list up front; an empty result gives an empty list, not null.
          val _result: MutableList<IGameInfo> = ArrayList<IGameInfo>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext both advances and ends the loop
          // when rows run out.
          while (_cursor.moveToNext()) {
            val _item: IGameInfo
            val _tmpSrc: Int
            // Non-nullable fields are read directly, while nullable ones test isNull first so SQL
            // NULL becomes Kotlin null. For example, a NULL lastTime stays null instead of
            // becoming whatever getLong returns for NULL.
            _tmpSrc = _cursor.getInt(_cursorIndexOfSrc)
            val _tmpFilename: String?
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename)
            }
            val _tmpSaveDir: String
            _tmpSaveDir = _cursor.getString(_cursorIndexOfSaveDir)
            val _tmpLastTime: Long?
            if (_cursor.isNull(_cursorIndexOfLastTime)) {
              _tmpLastTime = null
            } else {
              _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime)
            }
            val _tmpFilenames: String
            _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames)
            // The constructor takes only src, filename, save_dir, lastTime and filenames; every
            // other column is assigned to a mutable property of the new DlGame afterwards, in the
            // same order as the insert adapter's columns.
            _item = DlGame(_tmpSrc,_tmpFilename,_tmpSaveDir,_tmpLastTime,_tmpFilenames)
            val _tmpGameId: String
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId)
            // game_id is read without an isNull check because gameId is non-nullable in DlGame.
            _item.gameId = _tmpGameId
            val _tmpIcon: String?
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
            }
            _item.icon = _tmpIcon
            val _tmpGameName: String
            _tmpGameName = _cursor.getString(_cursorIndexOfGameName)
            _item.gameName = _tmpGameName
            val _tmpNeedSize: Long
            _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize)
            _item.needSize = _tmpNeedSize
            val _tmpLanguage: String?
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
            }
            _item.language = _tmpLanguage
            val _tmpEmuShortName: String?
            if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
              _tmpEmuShortName = null
            } else {
              _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName)
            }
            _item.emuShortName = _tmpEmuShortName
            val _tmpEmuId: Int?
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
            }
            _item.emuId = _tmpEmuId
            val _tmpCategoryShortName: String?
            if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
              _tmpCategoryShortName = null
            } else {
              _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName)
            }
            _item.categoryShortName = _tmpCategoryShortName
            val _tmpCategoryId: String?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
            }
            _item.categoryId = _tmpCategoryId
            val _tmpFbnName: String?
            if (_cursor.isNull(_cursorIndexOfFbnName)) {
              _tmpFbnName = null
            } else {
              _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName)
            }
            _item.fbnName = _tmpFbnName
            val _tmpEmuCore: String?
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
            }
            _item.emuCore = _tmpEmuCore
            val _tmpPk: String?
            if (_cursor.isNull(_cursorIndexOfPk)) {
              _tmpPk = null
            } else {
              _tmpPk = _cursor.getString(_cursorIndexOfPk)
            }
            _item.pk = _tmpPk
            val _tmpOl: String?
            if (_cursor.isNull(_cursorIndexOfOl)) {
              _tmpOl = null
            } else {
              _tmpOl = _cursor.getString(_cursorIndexOfOl)
            }
            _item.ol = _tmpOl
            val _tmpMax: Int?
            if (_cursor.isNull(_cursorIndexOfMax)) {
              _tmpMax = null
            } else {
              _tmpMax = _cursor.getInt(_cursorIndexOfMax)
            }
            _item.max = _tmpMax
            val _tmpGameLevel: String?
            if (_cursor.isNull(_cursorIndexOfGameLevel)) {
              _tmpGameLevel = null
            } else {
              _tmpGameLevel = _cursor.getString(_cursorIndexOfGameLevel)
            }
            _item.gameLevel = _tmpGameLevel
            val _tmpGameSkill: String?
            if (_cursor.isNull(_cursorIndexOfGameSkill)) {
              _tmpGameSkill = null
            } else {
              _tmpGameSkill = _cursor.getString(_cursorIndexOfGameSkill)
            }
            _item.gameSkill = _tmpGameSkill
            val _tmpGameCheat: String?
            if (_cursor.isNull(_cursorIndexOfGameCheat)) {
              _tmpGameCheat = null
            } else {
              _tmpGameCheat = _cursor.getString(_cursorIndexOfGameCheat)
            }
            _item.gameCheat = _tmpGameCheat
            // Every row becomes one element, so the list length equals the number of matching
            // rows.
            _result.add(_item)
          }
          // Returned after the finally below has closed the cursor and released the statement, so
          // callers only ever hold mapped objects.
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a paging source over dl_game, filtered by four optional conditions and sorted newest
   * lastTime first. Each condition pairs a sentinel test with a real comparison, and both
   * placeholders of a pair receive the same argument, so passing the sentinel switches that filter
   * off: emuId = "" matches every emu_id, and src = -1 matches every src. With emuId = "" and src
   * = 2, the first two filters keep only rows whose src is 2.
   */
  override fun getPagingSource(
    src: Int,
    gameName: String,
    emuId: String,
    category: String,
  ): PagingSource<Int, DlGame> {
    // In SQLite a NULL lastTime sorts below any number, so with DESC those rows come after every
    // row that has a time. The LIKE pattern is built by concatenating '%' on both sides of the
    // bound text, which matches that text anywhere in game_name.
    val _sql: String = "SELECT * FROM dl_game WHERE (? = '' OR emu_id = ?) AND (? = -1 OR src = ?) AND (? = '' OR game_name LIKE '%' || ? || '%') AND (? = '' OR ? = category_id) ORDER BY lastTime DESC"
    // Eight placeholders, matching the eight bindings below; the count must change together with
    // the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 8)
    var _argIndex: Int = 1
    // Placeholders 1 and 2 both take emuId: one for the empty-string test, one for the emu_id
    // comparison.
    _statement.bindString(_argIndex, emuId)
    _argIndex = 2
    _statement.bindString(_argIndex, emuId)
    _argIndex = 3
    // Placeholders 3 and 4 both take src, for the -1 test and for the src comparison.
    _statement.bindLong(_argIndex, src.toLong())
    _argIndex = 4
    _statement.bindLong(_argIndex, src.toLong())
    _argIndex = 5
    _statement.bindString(_argIndex, category)
    _argIndex = 6
    _statement.bindString(_argIndex, category)
    _argIndex = 7
    _statement.bindString(_argIndex, gameName)
    _argIndex = 8
    _statement.bindString(_argIndex, gameName)
    // The bound statement is handed to LimitOffsetPagingSource rather than released here. The
    // paging source adds LIMIT and OFFSET per page and watches the dl_game table, so writes to
    // that table invalidate it and a new source has to be requested.
    return object : LimitOffsetPagingSource<DlGame>(_statement, __db, "dl_game") {
      // Converts one page's cursor into DlGame objects with the same column mapping as getById;
      // the cursor is not closed here.
      protected override fun convertRows(cursor: Cursor): List<DlGame> {
        val _cursorIndexOfSrc: Int = CursorUtil.getColumnIndexOrThrow(cursor, "src")
        val _cursorIndexOfFilename: Int = CursorUtil.getColumnIndexOrThrow(cursor, "filename")
        val _cursorIndexOfSaveDir: Int = CursorUtil.getColumnIndexOrThrow(cursor, "save_dir")
        val _cursorIndexOfLastTime: Int = CursorUtil.getColumnIndexOrThrow(cursor, "lastTime")
        val _cursorIndexOfFilenames: Int = CursorUtil.getColumnIndexOrThrow(cursor, "filenames")
        val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "game_id")
        val _cursorIndexOfIcon: Int = CursorUtil.getColumnIndexOrThrow(cursor, "icon")
        val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(cursor, "game_name")
        val _cursorIndexOfNeedSize: Int = CursorUtil.getColumnIndexOrThrow(cursor, "need_size")
        val _cursorIndexOfLanguage: Int = CursorUtil.getColumnIndexOrThrow(cursor, "language")
        val _cursorIndexOfEmuShortName: Int = CursorUtil.getColumnIndexOrThrow(cursor, "emu_short_name")
        val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "emu_id")
        val _cursorIndexOfCategoryShortName: Int = CursorUtil.getColumnIndexOrThrow(cursor, "category_short_name")
        val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "category_id")
        val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(cursor, "fbn_name")
        val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(cursor, "emu_core")
        val _cursorIndexOfPk: Int = CursorUtil.getColumnIndexOrThrow(cursor, "pk")
        val _cursorIndexOfOl: Int = CursorUtil.getColumnIndexOrThrow(cursor, "ol")
        val _cursorIndexOfMax: Int = CursorUtil.getColumnIndexOrThrow(cursor, "max")
        val _cursorIndexOfGameLevel: Int = CursorUtil.getColumnIndexOrThrow(cursor, "game_level")
        val _cursorIndexOfGameSkill: Int = CursorUtil.getColumnIndexOrThrow(cursor, "game_skill")
        val _cursorIndexOfGameCheat: Int = CursorUtil.getColumnIndexOrThrow(cursor, "game_cheat")
        val _result: MutableList<DlGame> = ArrayList<DlGame>(cursor.getCount())
        // Reads from the cursor's current position forward, one DlGame per row of the page.
        while (cursor.moveToNext()) {
          val _item: DlGame
          val _tmpSrc: Int
          // src is non-nullable in the entity, so it is read with getInt and no NULL check.
          _tmpSrc = cursor.getInt(_cursorIndexOfSrc)
          val _tmpFilename: String?
          if (cursor.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null
          } else {
            _tmpFilename = cursor.getString(_cursorIndexOfFilename)
          }
          val _tmpSaveDir: String
          _tmpSaveDir = cursor.getString(_cursorIndexOfSaveDir)
          val _tmpLastTime: Long?
          if (cursor.isNull(_cursorIndexOfLastTime)) {
            _tmpLastTime = null
          } else {
            _tmpLastTime = cursor.getLong(_cursorIndexOfLastTime)
          }
          val _tmpFilenames: String
          _tmpFilenames = cursor.getString(_cursorIndexOfFilenames)
          // Only the first five columns go through the constructor; the remaining seventeen are
          // set as properties below.
          _item = DlGame(_tmpSrc,_tmpFilename,_tmpSaveDir,_tmpLastTime,_tmpFilenames)
          val _tmpGameId: String
          _tmpGameId = cursor.getString(_cursorIndexOfGameId)
          _item.gameId = _tmpGameId
          val _tmpIcon: String?
          if (cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = cursor.getString(_cursorIndexOfIcon)
          }
          _item.icon = _tmpIcon
          val _tmpGameName: String
          _tmpGameName = cursor.getString(_cursorIndexOfGameName)
          _item.gameName = _tmpGameName
          val _tmpNeedSize: Long
          _tmpNeedSize = cursor.getLong(_cursorIndexOfNeedSize)
          _item.needSize = _tmpNeedSize
          val _tmpLanguage: String?
          if (cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = cursor.getString(_cursorIndexOfLanguage)
          }
          _item.language = _tmpLanguage
          val _tmpEmuShortName: String?
          if (cursor.isNull(_cursorIndexOfEmuShortName)) {
            _tmpEmuShortName = null
          } else {
            _tmpEmuShortName = cursor.getString(_cursorIndexOfEmuShortName)
          }
          _item.emuShortName = _tmpEmuShortName
          val _tmpEmuId: Int?
          if (cursor.isNull(_cursorIndexOfEmuId)) {
            _tmpEmuId = null
          } else {
            _tmpEmuId = cursor.getInt(_cursorIndexOfEmuId)
          }
          _item.emuId = _tmpEmuId
          val _tmpCategoryShortName: String?
          if (cursor.isNull(_cursorIndexOfCategoryShortName)) {
            _tmpCategoryShortName = null
          } else {
            _tmpCategoryShortName = cursor.getString(_cursorIndexOfCategoryShortName)
          }
          _item.categoryShortName = _tmpCategoryShortName
          val _tmpCategoryId: String?
          if (cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId)
          }
          _item.categoryId = _tmpCategoryId
          val _tmpFbnName: String?
          if (cursor.isNull(_cursorIndexOfFbnName)) {
            _tmpFbnName = null
          } else {
            _tmpFbnName = cursor.getString(_cursorIndexOfFbnName)
          }
          _item.fbnName = _tmpFbnName
          val _tmpEmuCore: String?
          if (cursor.isNull(_cursorIndexOfEmuCore)) {
            _tmpEmuCore = null
          } else {
            _tmpEmuCore = cursor.getString(_cursorIndexOfEmuCore)
          }
          _item.emuCore = _tmpEmuCore
          val _tmpPk: String?
          if (cursor.isNull(_cursorIndexOfPk)) {
            _tmpPk = null
          } else {
            _tmpPk = cursor.getString(_cursorIndexOfPk)
          }
          _item.pk = _tmpPk
          val _tmpOl: String?
          if (cursor.isNull(_cursorIndexOfOl)) {
            _tmpOl = null
          } else {
            _tmpOl = cursor.getString(_cursorIndexOfOl)
          }
          _item.ol = _tmpOl
          val _tmpMax: Int?
          if (cursor.isNull(_cursorIndexOfMax)) {
            _tmpMax = null
          } else {
            _tmpMax = cursor.getInt(_cursorIndexOfMax)
          }
          _item.max = _tmpMax
          val _tmpGameLevel: String?
          if (cursor.isNull(_cursorIndexOfGameLevel)) {
            _tmpGameLevel = null
          } else {
            _tmpGameLevel = cursor.getString(_cursorIndexOfGameLevel)
          }
          _item.gameLevel = _tmpGameLevel
          val _tmpGameSkill: String?
          if (cursor.isNull(_cursorIndexOfGameSkill)) {
            _tmpGameSkill = null
          } else {
            _tmpGameSkill = cursor.getString(_cursorIndexOfGameSkill)
          }
          _item.gameSkill = _tmpGameSkill
          val _tmpGameCheat: String?
          if (cursor.isNull(_cursorIndexOfGameCheat)) {
            _tmpGameCheat = null
          } else {
            _tmpGameCheat = cursor.getString(_cursorIndexOfGameCheat)
          }
          _item.gameCheat = _tmpGameCheat
          _result.add(_item)
        }
        return _result
      }
    }
  }

  /**
   * Suspending lookup of one row by game_id. It runs on Room's query dispatcher without a
   * transaction, and the statement is released inside the callable once the cursor is read.
   */
  override suspend fun getByGameId(gameId: String): DlGame? {
    val _sql: String = "SELECT * FROM dl_game WHERE game_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, gameId)
    val _cancellationSignal: CancellationSignal = DBUtil.createCancellationSignal()!!
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DlGame?> {
      override fun call(): DlGame? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfSrc: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "src")
          val _cursorIndexOfFilename: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filename")
          val _cursorIndexOfSaveDir: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "save_dir")
          val _cursorIndexOfLastTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime")
          val _cursorIndexOfFilenames: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames")
          val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")
          val _cursorIndexOfIcon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name")
          val _cursorIndexOfNeedSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size")
          val _cursorIndexOfLanguage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "language")
          val _cursorIndexOfEmuShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_short_name")
          val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id")
          val _cursorIndexOfCategoryShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name")
          val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id")
          val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name")
          val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core")
          val _cursorIndexOfPk: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pk")
          val _cursorIndexOfOl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ol")
          val _cursorIndexOfMax: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "max")
          val _cursorIndexOfGameLevel: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_level")
          val _cursorIndexOfGameSkill: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_skill")
          val _cursorIndexOfGameCheat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cheat")
          // moveToFirst is false on an empty result, which gives null; when several rows share the
          // game_id, only the first one the cursor returns is mapped.
          val _result: DlGame?
          if (_cursor.moveToFirst()) {
            val _item: DlGame
            val _tmpSrc: Int
            _tmpSrc = _cursor.getInt(_cursorIndexOfSrc)
            val _tmpFilename: String?
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename)
            }
            val _tmpSaveDir: String
            _tmpSaveDir = _cursor.getString(_cursorIndexOfSaveDir)
            val _tmpLastTime: Long?
            if (_cursor.isNull(_cursorIndexOfLastTime)) {
              _tmpLastTime = null
            } else {
              _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime)
            }
            val _tmpFilenames: String
            _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames)
            // Same split as the other readers: five columns go into the constructor, and the rest
            // are assigned as properties.
            _item = DlGame(_tmpSrc,_tmpFilename,_tmpSaveDir,_tmpLastTime,_tmpFilenames)
            val _tmpGameId: String
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId)
            _item.gameId = _tmpGameId
            val _tmpIcon: String?
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
            }
            _item.icon = _tmpIcon
            val _tmpGameName: String
            _tmpGameName = _cursor.getString(_cursorIndexOfGameName)
            _item.gameName = _tmpGameName
            val _tmpNeedSize: Long
            _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize)
            _item.needSize = _tmpNeedSize
            val _tmpLanguage: String?
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
            }
            _item.language = _tmpLanguage
            val _tmpEmuShortName: String?
            if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
              _tmpEmuShortName = null
            } else {
              _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName)
            }
            _item.emuShortName = _tmpEmuShortName
            val _tmpEmuId: Int?
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
            }
            _item.emuId = _tmpEmuId
            val _tmpCategoryShortName: String?
            if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
              _tmpCategoryShortName = null
            } else {
              _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName)
            }
            _item.categoryShortName = _tmpCategoryShortName
            val _tmpCategoryId: String?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
            }
            _item.categoryId = _tmpCategoryId
            val _tmpFbnName: String?
            if (_cursor.isNull(_cursorIndexOfFbnName)) {
              _tmpFbnName = null
            } else {
              _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName)
            }
            _item.fbnName = _tmpFbnName
            val _tmpEmuCore: String?
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
            }
            _item.emuCore = _tmpEmuCore
            val _tmpPk: String?
            if (_cursor.isNull(_cursorIndexOfPk)) {
              _tmpPk = null
            } else {
              _tmpPk = _cursor.getString(_cursorIndexOfPk)
            }
            _item.pk = _tmpPk
            val _tmpOl: String?
            if (_cursor.isNull(_cursorIndexOfOl)) {
              _tmpOl = null
            } else {
              _tmpOl = _cursor.getString(_cursorIndexOfOl)
            }
            _item.ol = _tmpOl
            val _tmpMax: Int?
            if (_cursor.isNull(_cursorIndexOfMax)) {
              _tmpMax = null
            } else {
              _tmpMax = _cursor.getInt(_cursorIndexOfMax)
            }
            _item.max = _tmpMax
            val _tmpGameLevel: String?
            if (_cursor.isNull(_cursorIndexOfGameLevel)) {
              _tmpGameLevel = null
            } else {
              _tmpGameLevel = _cursor.getString(_cursorIndexOfGameLevel)
            }
            _item.gameLevel = _tmpGameLevel
            val _tmpGameSkill: String?
            if (_cursor.isNull(_cursorIndexOfGameSkill)) {
              _tmpGameSkill = null
            } else {
              _tmpGameSkill = _cursor.getString(_cursorIndexOfGameSkill)
            }
            _item.gameSkill = _tmpGameSkill
            val _tmpGameCheat: String?
            if (_cursor.isNull(_cursorIndexOfGameCheat)) {
              _tmpGameCheat = null
            } else {
              _tmpGameCheat = _cursor.getString(_cursorIndexOfGameCheat)
            }
            _item.gameCheat = _tmpGameCheat
            _result = _item
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the first row whose game_id matches, or null.
   */
  override fun findByGameId(gameId: String): DlGame? {
    // Same query and mapping as getByGameId, but blocking on the calling thread, with no
    // cancellation signal and no dispatcher hop.
    val _sql: String = "SELECT * FROM dl_game WHERE game_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, gameId)
    // The argument is bound before this check, but nothing touches the database until the check
    // has passed, so a call from inside a suspending transaction fails before any query runs.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _cursorIndexOfSrc: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "src")
      val _cursorIndexOfFilename: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filename")
      val _cursorIndexOfSaveDir: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "save_dir")
      val _cursorIndexOfLastTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime")
      val _cursorIndexOfFilenames: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames")
      val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")
      val _cursorIndexOfIcon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "icon")
      val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name")
      val _cursorIndexOfNeedSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size")
      val _cursorIndexOfLanguage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "language")
      val _cursorIndexOfEmuShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_short_name")
      val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id")
      val _cursorIndexOfCategoryShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name")
      val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id")
      val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name")
      val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core")
      val _cursorIndexOfPk: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pk")
      val _cursorIndexOfOl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ol")
      val _cursorIndexOfMax: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "max")
      val _cursorIndexOfGameLevel: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_level")
      val _cursorIndexOfGameSkill: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_skill")
      val _cursorIndexOfGameCheat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cheat")
      val _result: DlGame?
      if (_cursor.moveToFirst()) {
        // Maps only the row the cursor sits on after moveToFirst; any further matching rows are
        // ignored.
        val _item: DlGame
        val _tmpSrc: Int
        _tmpSrc = _cursor.getInt(_cursorIndexOfSrc)
        val _tmpFilename: String?
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename)
        }
        val _tmpSaveDir: String
        _tmpSaveDir = _cursor.getString(_cursorIndexOfSaveDir)
        val _tmpLastTime: Long?
        if (_cursor.isNull(_cursorIndexOfLastTime)) {
          _tmpLastTime = null
        } else {
          _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime)
        }
        val _tmpFilenames: String
        _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames)
        _item = DlGame(_tmpSrc,_tmpFilename,_tmpSaveDir,_tmpLastTime,_tmpFilenames)
        val _tmpGameId: String
        _tmpGameId = _cursor.getString(_cursorIndexOfGameId)
        _item.gameId = _tmpGameId
        val _tmpIcon: String?
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
        }
        _item.icon = _tmpIcon
        val _tmpGameName: String
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName)
        _item.gameName = _tmpGameName
        val _tmpNeedSize: Long
        _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize)
        _item.needSize = _tmpNeedSize
        val _tmpLanguage: String?
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
        }
        _item.language = _tmpLanguage
        val _tmpEmuShortName: String?
        if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
          _tmpEmuShortName = null
        } else {
          _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName)
        }
        _item.emuShortName = _tmpEmuShortName
        val _tmpEmuId: Int?
        if (_cursor.isNull(_cursorIndexOfEmuId)) {
          _tmpEmuId = null
        } else {
          _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
        }
        _item.emuId = _tmpEmuId
        val _tmpCategoryShortName: String?
        if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
          _tmpCategoryShortName = null
        } else {
          _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName)
        }
        _item.categoryShortName = _tmpCategoryShortName
        val _tmpCategoryId: String?
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
        }
        _item.categoryId = _tmpCategoryId
        val _tmpFbnName: String?
        if (_cursor.isNull(_cursorIndexOfFbnName)) {
          _tmpFbnName = null
        } else {
          _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName)
        }
        _item.fbnName = _tmpFbnName
        val _tmpEmuCore: String?
        if (_cursor.isNull(_cursorIndexOfEmuCore)) {
          _tmpEmuCore = null
        } else {
          _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
        }
        _item.emuCore = _tmpEmuCore
        val _tmpPk: String?
        if (_cursor.isNull(_cursorIndexOfPk)) {
          _tmpPk = null
        } else {
          _tmpPk = _cursor.getString(_cursorIndexOfPk)
        }
        _item.pk = _tmpPk
        val _tmpOl: String?
        if (_cursor.isNull(_cursorIndexOfOl)) {
          _tmpOl = null
        } else {
          _tmpOl = _cursor.getString(_cursorIndexOfOl)
        }
        _item.ol = _tmpOl
        val _tmpMax: Int?
        if (_cursor.isNull(_cursorIndexOfMax)) {
          _tmpMax = null
        } else {
          _tmpMax = _cursor.getInt(_cursorIndexOfMax)
        }
        _item.max = _tmpMax
        val _tmpGameLevel: String?
        if (_cursor.isNull(_cursorIndexOfGameLevel)) {
          _tmpGameLevel = null
        } else {
          _tmpGameLevel = _cursor.getString(_cursorIndexOfGameLevel)
        }
        _item.gameLevel = _tmpGameLevel
        val _tmpGameSkill: String?
        if (_cursor.isNull(_cursorIndexOfGameSkill)) {
          _tmpGameSkill = null
        } else {
          _tmpGameSkill = _cursor.getString(_cursorIndexOfGameSkill)
        }
        _item.gameSkill = _tmpGameSkill
        val _tmpGameCheat: String?
        if (_cursor.isNull(_cursorIndexOfGameCheat)) {
          _tmpGameCheat = null
        } else {
          _tmpGameCheat = _cursor.getString(_cursorIndexOfGameCheat)
        }
        _item.gameCheat = _tmpGameCheat
        _result = _item
      } else {
        _result = null
      }
      return _result
    } finally {
      // Closing the cursor and releasing the pooled query both run even if mapping a row throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Sets lastTime on every row with this gameId and ignores how many rows changed. Because
   * getPagingSource orders by lastTime DESC, giving a row the largest time moves it to the first
   * page; for example, a time of 200 places it ahead of rows at 150 and 100.
   */
  override fun updateTime(gameId: String, time: Long) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = updateLastTimeStatement.acquire()
    var _argIndex: Int = 1
    // The SET placeholder comes before the WHERE placeholder in the SQL, so time is index 1 and
    // gameId is index 2.
    _stmt.bindLong(_argIndex, time)
    _argIndex = 2
    _stmt.bindString(_argIndex, gameId)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Released in the outer finally so the shared statement is returned even if the transaction
      // fails.
      updateLastTimeStatement.release(_stmt)
    }
  }
}
