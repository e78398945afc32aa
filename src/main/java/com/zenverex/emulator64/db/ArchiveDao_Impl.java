/*
 * Stores and loads Archive rows in the `archive` table of a Room database, giving each DAO call a
 * coroutine through CoroutinesRoom.execute. Writes run inside an explicit transaction: an
 * insert-or-replace, a delete by md5, and a bulk delete by game id. Reads build a RoomSQLiteQuery,
 * map every cursor row to a new Archive by column name and release the query when done. The three
 * statement holders are built once in the constructor and shared by every call on the instance.
 * Binding and reading follow the same twelve columns.
 */
package com.zenverex.emulator64.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenverex.emulator64.entities.Archive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArchiveDao_Impl implements ArchiveDao {
  // The database every statement and transaction in this class runs against; it is also handed to
  // each adapter so they prepare their statements on it.
  private final RoomDatabase __db;

  // Writes an Archive with INSERT OR REPLACE, so a row that clashes with an existing one replaces
  // it instead of making the insert fail.
  private final EntityInsertionAdapter<Archive> __insertionAdapterOfArchive;

  // Deletes by md5 alone; every other field of the Archive passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Archive> __deletionAdapterOfArchive;

  // Holds one prepared DELETE statement that is reused across calls, so every acquire must be
  // paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByGameId;

  public ArchiveDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArchive = new EntityInsertionAdapter<Archive>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The twelve placeholders are positional and must stay in step with the bind indexes
        // below. Adding a column means changing the column list, the placeholder count and the
        // binds together.
        return "INSERT OR REPLACE INTO `archive` (`md5`,`archive_name`,`thumbnail`,`description`,`emu_id`,`emu_core`,`game_id`,`game_name`,`share_time`,`save_flag`,`archive_path`,`archive_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Archive entity) {
        // md5 is bound with no null branch, as are share time (9), save flag (10) and size (12).
        // Every other column binds SQL NULL when its getter returns null.
        statement.bindString(1, entity.getMd5());
        if (entity.getArchiveName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getArchiveName());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getThumbnail());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getEmuId() == null) {
          statement.bindNull(5);
        } else {
          // The emulator id is a nullable boxed number that bindLong widens to a long. A null id
          // is stored as NULL, not as 0.
          statement.bindLong(5, entity.getEmuId());
        }
        if (entity.getEmuCore() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEmuCore());
        }
        if (entity.getGameId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGameId());
        }
        if (entity.getGameName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGameName());
        }
        statement.bindString(9, entity.getShareTime());
        statement.bindLong(10, entity.getSaveFlag());
        if (entity.getArchivePath() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getArchivePath());
        }
        statement.bindLong(12, entity.getArchiveSize());
      }
    };
    this.__deletionAdapterOfArchive = new EntityDeletionOrUpdateAdapter<Archive>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only rows whose md5 equals the bound value are removed. An Archive whose md5 is not in
        // the table changes nothing.
        return "DELETE FROM `archive` WHERE `md5` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Archive entity) {
        // Only the md5 is bound here, matching the single placeholder in the query above.
        statement.bindString(1, entity.getMd5());
      }
    };
    this.__preparedStmtOfDeleteAllByGameId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every archive row with the given game_id. Rows whose game_id is NULL never
        // match, because NULL = ? is never true in SQL.
        final String _query = "DELETE FROM archive WHERE game_id = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are listed, because every column maps directly to a string or number.
    return Collections.emptyList();
  }

  @Override
  public Object insert(final Archive archive, final Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run this block as a transactional write. The block
    // still opens its own transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful must come before endTransaction for the insert to commit. If
        // insert throws, endTransaction runs without that mark and the write is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfArchive.insert(archive);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Archive archive, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows it affected, but that count is dropped and the caller
          // only gets Unit.
          __deletionAdapterOfArchive.handle(archive);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllByGameId(final String gameId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction starts. The outer finally
        // releases it even when the delete throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByGameId.acquire();
        int _argIndex = 1;
        // gameId is bound with bindString and no null branch, unlike the nullable fields in the
        // insert.
        _stmt.bindString(_argIndex, gameId);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is not passed back. Deleting for a game with no archives
            // simply returns Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllByGameId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<? extends Archive>> continuation) {
    // SELECT * is safe against column order because each index is looked up by name below.
    final String _sql = "SELECT * FROM archive";
    // No placeholders are used, so the query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This signal goes to CoroutinesRoom.execute so that cancelling the coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a read that does not need a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Archive>>() {
      @Override
      @NonNull
      public List<Archive> call() throws Exception {
        // The cancellation signal created above goes to CoroutinesRoom.execute; this query call
        // itself gets null.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is missing. A schema that no longer matches
          // fails here instead of filling Archives with the wrong values.
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfArchiveName = CursorUtil.getColumnIndexOrThrow(_cursor, "archive_name");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEmuId = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id");
          final int _cursorIndexOfEmuCore = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfShareTime = CursorUtil.getColumnIndexOrThrow(_cursor, "share_time");
          final int _cursorIndexOfSaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "save_flag");
          final int _cursorIndexOfArchivePath = CursorUtil.getColumnIndexOrThrow(_cursor, "archive_path");
          final int _cursorIndexOfArchiveSize = CursorUtil.getColumnIndexOrThrow(_cursor, "archive_size");
          // The list is sized to the row count. An empty table yields an empty list, never null.
          final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Archive _item;
            _item = new Archive();
            final String _tmpMd5;
            // md5, share time, save flag and size are read without an isNull check, matching the
            // non-null binds used on insert.
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            _item.setMd5(_tmpMd5);
            final String _tmpArchiveName;
            if (_cursor.isNull(_cursorIndexOfArchiveName)) {
              _tmpArchiveName = null;
            } else {
              _tmpArchiveName = _cursor.getString(_cursorIndexOfArchiveName);
            }
            _item.setArchiveName(_tmpArchiveName);
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _item.setThumbnail(_tmpThumbnail);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final Integer _tmpEmuId;
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null;
            } else {
              // The id is read with getInt and boxed. An SQL NULL stays null rather than becoming
              // 0, the reverse of the insert-side null handling.
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId);
            }
            _item.setEmuId(_tmpEmuId);
            final String _tmpEmuCore;
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null;
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore);
            }
            _item.setEmuCore(_tmpEmuCore);
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            _item.setGameId(_tmpGameId);
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            _item.setGameName(_tmpGameName);
            final String _tmpShareTime;
            _tmpShareTime = _cursor.getString(_cursorIndexOfShareTime);
            _item.setShareTime(_tmpShareTime);
            final int _tmpSaveFlag;
            _tmpSaveFlag = _cursor.getInt(_cursorIndexOfSaveFlag);
            _item.setSaveFlag(_tmpSaveFlag);
            final String _tmpArchivePath;
            if (_cursor.isNull(_cursorIndexOfArchivePath)) {
              _tmpArchivePath = null;
            } else {
              _tmpArchivePath = _cursor.getString(_cursorIndexOfArchivePath);
            }
            _item.setArchivePath(_tmpArchivePath);
            final long _tmpArchiveSize;
            // Size is read as a long, matching the bindLong used when writing.
            _tmpArchiveSize = _cursor.getLong(_cursorIndexOfArchiveSize);
            _item.setArchiveSize(_tmpArchiveSize);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to Room's pool even if mapping throws.
          // After release the query must not be touched again, which is why each call acquires its
          // own.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByGameIdAndEmuCore(final String gameId, final String emuCore,
      final Continuation<? super List<? extends Archive>> continuation) {
    // With a null emuCore, arg 2 is NULL, `? IS NULL` is true, and every archive of the game is
    // returned whatever its core. With emuCore "x", only rows of that game whose emu_core is 'x'
    // match.
    final String _sql = "SELECT * FROM archive WHERE game_id = ? AND (? IS NULL OR emu_core = ?)";
    // Three arguments are declared because emuCore feeds two separate positional placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // gameId is bound without a null branch, so the query always filters on a concrete game id.
    _statement.bindString(_argIndex, gameId);
    _argIndex = 2;
    if (emuCore == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emuCore);
    }
    // The third placeholder gets the same value as the second; binding it differently would break
    // the null-means-any-core test.
    _argIndex = 3;
    if (emuCore == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emuCore);
    }
    // As in getAll, cancelling the calling coroutine can cancel this read through the signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Archive>>() {
      @Override
      @NonNull
      public List<Archive> call() throws Exception {
        // The arguments were bound before the block runs, so the query is fully prepared when the
        // cursor opens.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These are the same name lookups as in getAll. A column rename must be changed in both
          // readers and in the insert.
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfArchiveName = CursorUtil.getColumnIndexOrThrow(_cursor, "archive_name");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEmuId = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id");
          final int _cursorIndexOfEmuCore = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfShareTime = CursorUtil.getColumnIndexOrThrow(_cursor, "share_time");
          final int _cursorIndexOfSaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "save_flag");
          final int _cursorIndexOfArchivePath = CursorUtil.getColumnIndexOrThrow(_cursor, "archive_path");
          final int _cursorIndexOfArchiveSize = CursorUtil.getColumnIndexOrThrow(_cursor, "archive_size");
          // No match for the game or core gives an empty list, not null.
          final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Archive _item;
            _item = new Archive();
            final String _tmpMd5;
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            _item.setMd5(_tmpMd5);
            final String _tmpArchiveName;
            if (_cursor.isNull(_cursorIndexOfArchiveName)) {
              _tmpArchiveName = null;
            } else {
              _tmpArchiveName = _cursor.getString(_cursorIndexOfArchiveName);
            }
            _item.setArchiveName(_tmpArchiveName);
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _item.setThumbnail(_tmpThumbnail);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final Integer _tmpEmuId;
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null;
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId);
            }
            _item.setEmuId(_tmpEmuId);
            final String _tmpEmuCore;
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              // A NULL emu_core stays null here. With a non-null emuCore filter such rows never
              // match, because emu_core = ? is not true for NULL.
              _tmpEmuCore = null;
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore);
            }
            _item.setEmuCore(_tmpEmuCore);
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            _item.setGameId(_tmpGameId);
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            _item.setGameName(_tmpGameName);
            final String _tmpShareTime;
            _tmpShareTime = _cursor.getString(_cursorIndexOfShareTime);
            _item.setShareTime(_tmpShareTime);
            final int _tmpSaveFlag;
            _tmpSaveFlag = _cursor.getInt(_cursorIndexOfSaveFlag);
            _item.setSaveFlag(_tmpSaveFlag);
            final String _tmpArchivePath;
            if (_cursor.isNull(_cursorIndexOfArchivePath)) {
              _tmpArchivePath = null;
            } else {
              _tmpArchivePath = _cursor.getString(_cursorIndexOfArchivePath);
            }
            _item.setArchivePath(_tmpArchivePath);
            final long _tmpArchiveSize;
            _tmpArchiveSize = _cursor.getLong(_cursorIndexOfArchiveSize);
            _item.setArchiveSize(_tmpArchiveSize);
            _result.add(_item);
          }
          // Each call returns a new list of new Archive objects, so callers can change them
          // without touching the database.
          return _result;
        } finally {
          // Closing before releasing matters here: the cursor may still read from the statement
          // until it is closed.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
