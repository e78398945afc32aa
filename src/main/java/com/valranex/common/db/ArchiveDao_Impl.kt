/*
 * Stores, reads and deletes Archive rows in the `archive` table on behalf of ArchiveDao. The init
 * block builds three statements once, all tied to the same database: an insert adapter, a
 * delete-by-md5 adapter and a shared delete-by-game_id statement. Each suspend method wraps its
 * work in a Callable and passes it to CoroutinesRoom.execute, whose boolean flag says whether the
 * work runs as a transaction. The three write methods also begin, mark and end their own
 * transaction. The two queries instead pass a cancellation signal and copy each cursor row into a
 * new Archive, one column at a time.
 */
package com.valranex.common.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.valranex.common.db.table.Archive
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ArchiveDao_Impl(
  __db: XjDb_Impl,
) : ArchiveDao {
  /**
   * The single database instance from the constructor; every adapter, transaction and query in
   * this class goes through it.
   */
  private val __db: XjDb_Impl

  /**
   * Compiled once in init and reused by each insertArchive call; it binds all 13 columns of an
   * Archive.
   */
  private val __insertAdapterOfArchive: EntityInsertionAdapter<Archive>

  /**
   * Matches by md5 only, so two Archive objects with the same md5 but different other fields
   * delete the same row.
   */
  private val __deleteAdapterOfArchive: EntityDeletionOrUpdateAdapter<Archive>

  /**
   * One reusable compiled statement with no bind method of its own; each caller must acquire it,
   * bind game_id and release it, as deleteByGameId does.
   */
  private val __preparedStmtOfDeleteByGameId: SharedSQLiteStatement
  /**
   * The SQL of each object below is fixed here, so renaming a column means changing both this text
   * and the matching bind or cursor-reading code further down.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfArchive = object : EntityInsertionAdapter<Archive>(__db) {
      // OR REPLACE makes an insert that clashes with an existing row's key or unique column
      // overwrite that row instead of throwing, so re-inserting a stored Archive updates it rather
      // than failing.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `archive` (`md5`,`archive_name`,`thumbnail`,`description`,`emu_id`,`emu_core`,`game_id`,`game_name`,`share_time`,`save_flag`,`archive_path`,`archive_size`,`recommend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder positions are 1-based and follow the column list in the SQL above: md5 is 1
      // and recommend is 13. Nullable properties bind SQL NULL when they are null, while md5,
      // shareTime, saveFlag and archiveSize are bound directly with no null check.
      public override fun bind(statement: SupportSQLiteStatement, entity: Archive) {
        statement.bindString(1, entity.md5)
        val _tmpArchiveName: String? = entity.archiveName
        if (_tmpArchiveName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpArchiveName)
        }
        val _tmpThumbnail: String? = entity.thumbnail
        if (_tmpThumbnail == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpThumbnail)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpDescription)
        }
        val _tmpEmuId: Int? = entity.emuId
        if (_tmpEmuId == null) {
          statement.bindNull(5)
        } else {
          // emuId is widened from Int to Long because SQLite statements bind integers as 64-bit
          // values.
          statement.bindLong(5, _tmpEmuId.toLong())
        }
        val _tmpEmuCore: String? = entity.emuCore
        if (_tmpEmuCore == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpEmuCore)
        }
        val _tmpGameId: String? = entity.gameId
        if (_tmpGameId == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpGameId)
        }
        val _tmpGameName: String? = entity.gameName
        if (_tmpGameName == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpGameName)
        }
        statement.bindString(9, entity.shareTime)
        statement.bindLong(10, entity.saveFlag.toLong())
        val _tmpArchivePath: String? = entity.archivePath
        if (_tmpArchivePath == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpArchivePath)
        }
        statement.bindLong(12, entity.archiveSize)
        val _tmpRecommend: Boolean? = entity.recommend
        // recommend is stored as an integer: true becomes 1, false becomes 0 and null stays NULL,
        // so all three states remain distinct in the column.
        val _tmp: Int? = if (_tmpRecommend == null) null else if (_tmpRecommend) 1 else 0
        if (_tmp == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp.toLong())
        }
      }
    }
    // Only the md5 placeholder is bound, so every other field of the passed Archive is ignored
    // when deleting.
    this.__deleteAdapterOfArchive = object : EntityDeletionOrUpdateAdapter<Archive>(__db) {
      public override fun createQuery(): String = "DELETE FROM `archive` WHERE `md5` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: Archive) {
        statement.bindString(1, entity.md5)
      }
    }
    this.__preparedStmtOfDeleteByGameId = object : SharedSQLiteStatement(__db) {
      // Removes every row whose game_id equals the argument; rows with a NULL game_id never match,
      // because comparing NULL with = is not true in SQL.
      public override fun createQuery(): String = "DELETE FROM archive WHERE game_id = ?"
    }
  }

  /**
   * Deletes all archives for one game in a single transaction; if no row matches, nothing changes
   * and no error is raised.
   */
  public override suspend fun deleteByGameId(gameId: String) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The shared statement is bound again on every call, replacing whatever argument an
        // earlier call left on it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByGameId.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, gameId)
        // The outer finally returns the statement even when the delete or the transaction throws,
        // so later callers can still acquire it.
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            // Marking success before endTransaction is what commits; if executeUpdateDelete
            // throws, this line is skipped and endTransaction rolls the delete back.
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteByGameId.release(_stmt)
        }
      }
    })
  }

  /**
   * Returns every archive row with no filter or ORDER BY, so the list order is whatever SQLite
   * yields; an empty table gives an empty list.
   */
  public override suspend fun getAllArchives(): List<Archive> {
    val _sql: String = "SELECT * FROM archive"
    // The 0 declares that the query has no bound arguments; the pooled query object is handed back
    // in the finally block below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Passing this signal to execute lets cancellation of the calling coroutine cancel the running
    // query.
    val _cancellationSignal: CancellationSignal = DBUtil.createCancellationSignal()!!
    // The false flag runs this read without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Archive>> {
      public override fun call(): List<Archive> {
        // The false argument reads rows straight from the live cursor rather than copying it
        // first; that cursor is closed in the finally block.
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws if the result lacks a column, so a renamed column fails here instead of reading
          // the wrong data.
          val _cursorIndexOfMd5: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "md5")
          val _cursorIndexOfArchiveName: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "archive_name")
          val _cursorIndexOfThumbnail: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail")
          val _cursorIndexOfDescription: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "description")
          val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id")
          val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core")
          val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")
          val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name")
          val _cursorIndexOfShareTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "share_time")
          val _cursorIndexOfSaveFlag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "save_flag")
          val _cursorIndexOfArchivePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "archive_path")
          val _cursorIndexOfArchiveSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "archive_size")
          val _cursorIndexOfRecommend: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend")
          // Sized from the row count so the list does not need to grow as rows are added.
          val _result: MutableList<Archive> = ArrayList<Archive>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Archive
            val _tmpMd5: String
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5)
            // The Archive is created with its no-argument constructor and then filled property by
            // property; md5 is read first and has no isNull check.
            _item = Archive()
            _item.md5 = _tmpMd5
            val _tmpArchiveName: String?
            if (_cursor.isNull(_cursorIndexOfArchiveName)) {
              _tmpArchiveName = null
            } else {
              _tmpArchiveName = _cursor.getString(_cursorIndexOfArchiveName)
            }
            _item.archiveName = _tmpArchiveName
            val _tmpThumbnail: String?
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail)
            }
            _item.thumbnail = _tmpThumbnail
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            _item.description = _tmpDescription
            val _tmpEmuId: Int?
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
            }
            _item.emuId = _tmpEmuId
            val _tmpEmuCore: String?
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
            }
            _item.emuCore = _tmpEmuCore
            val _tmpGameId: String?
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId)
            }
            _item.gameId = _tmpGameId
            val _tmpGameName: String?
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName)
            }
            _item.gameName = _tmpGameName
            val _tmpShareTime: String
            // shareTime, saveFlag and archiveSize are read without an isNull check, matching the
            // non-null local types they are read into.
            _tmpShareTime = _cursor.getString(_cursorIndexOfShareTime)
            _item.shareTime = _tmpShareTime
            val _tmpSaveFlag: Int
            _tmpSaveFlag = _cursor.getInt(_cursorIndexOfSaveFlag)
            _item.saveFlag = _tmpSaveFlag
            val _tmpArchivePath: String?
            if (_cursor.isNull(_cursorIndexOfArchivePath)) {
              _tmpArchivePath = null
            } else {
              _tmpArchivePath = _cursor.getString(_cursorIndexOfArchivePath)
            }
            _item.archivePath = _tmpArchivePath
            val _tmpArchiveSize: Long
            _tmpArchiveSize = _cursor.getLong(_cursorIndexOfArchiveSize)
            _item.archiveSize = _tmpArchiveSize
            val _tmpRecommend: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfRecommend)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRecommend)
            }
            // Any nonzero stored value reads back as true, so both 1 and 5 give true; 0 gives
            // false and NULL stays null.
            _tmpRecommend = if (_tmp == null) null else _tmp != 0
            _item.recommend = _tmpRecommend
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the query released even if mapping throws; once released, the
          // RoomSQLiteQuery goes back to a shared pool and must not be used again.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Inserts one archive through the OR REPLACE adapter inside its own transaction.
   */
  public override suspend fun insertArchive(archive: Archive) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // Because of the explicit begin, success mark and end, a failed insert is rolled back
        // rather than partly applied.
        __db.beginTransaction()
        try {
          __insertAdapterOfArchive.insert(archive)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Deletes the row whose md5 matches archive.md5; a missing row is not an error.
   */
  public override suspend fun deleteArchive(archive: Archive) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // handle binds md5 through the delete adapter and runs the statement; the count of
          // affected rows that it returns is discarded here.
          __deleteAdapterOfArchive.handle(archive)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * The argument is bound to the md5 column, and the call runs as a read on the non-transactional
   * path.
   */
  public override suspend fun findByMd5(md5: String): Archive? {
    // There is no LIMIT, so several rows may come back, but only the first one is mapped below.
    val _sql: String = "SELECT * FROM archive WHERE md5 = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, md5)
    val _cancellationSignal: CancellationSignal = DBUtil.createCancellationSignal()!!
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Archive?> {
      public override fun call(): Archive? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfMd5: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "md5")
          val _cursorIndexOfArchiveName: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "archive_name")
          val _cursorIndexOfThumbnail: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail")
          val _cursorIndexOfDescription: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "description")
          val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id")
          val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core")
          val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")
          val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name")
          val _cursorIndexOfShareTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "share_time")
          val _cursorIndexOfSaveFlag: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "save_flag")
          val _cursorIndexOfArchivePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "archive_path")
          val _cursorIndexOfArchiveSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "archive_size")
          val _cursorIndexOfRecommend: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend")
          val _result: Archive?
          if (_cursor.moveToFirst()) {
            val _tmpMd5: String
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5)
            val _tmpArchiveName: String?
            if (_cursor.isNull(_cursorIndexOfArchiveName)) {
              _tmpArchiveName = null
            } else {
              _tmpArchiveName = _cursor.getString(_cursorIndexOfArchiveName)
            }
            val _tmpThumbnail: String?
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpEmuId: Int?
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
            }
            val _tmpEmuCore: String?
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
            }
            val _tmpGameId: String?
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId)
            }
            val _tmpGameName: String?
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName)
            }
            val _tmpShareTime: String
            _tmpShareTime = _cursor.getString(_cursorIndexOfShareTime)
            val _tmpSaveFlag: Int
            _tmpSaveFlag = _cursor.getInt(_cursorIndexOfSaveFlag)
            val _tmpArchivePath: String?
            if (_cursor.isNull(_cursorIndexOfArchivePath)) {
              _tmpArchivePath = null
            } else {
              _tmpArchivePath = _cursor.getString(_cursorIndexOfArchivePath)
            }
            val _tmpArchiveSize: Long
            _tmpArchiveSize = _cursor.getLong(_cursorIndexOfArchiveSize)
            val _tmpRecommend: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfRecommend)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRecommend)
            }
            // Uses the same integer-to-Boolean rule as getAllArchives: nonzero is true, 0 is false
            // and NULL is null.
            _tmpRecommend = if (_tmp == null) null else _tmp != 0
            // Here every column is read into a local first and the object is filled in one apply
            // block; the resulting property values match what getAllArchives builds.
            _result = Archive().apply {
              this.md5 = _tmpMd5
              archiveName = _tmpArchiveName
              thumbnail = _tmpThumbnail
              description = _tmpDescription
              emuId = _tmpEmuId
              emuCore = _tmpEmuCore
              this.gameId = _tmpGameId
              gameName = _tmpGameName
              shareTime = _tmpShareTime
              saveFlag = _tmpSaveFlag
              archivePath = _tmpArchivePath
              archiveSize = _tmpArchiveSize
              recommend = _tmpRecommend
            }
          } else {
            _result = null
          }
          // A null result means no row had this md5.
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
