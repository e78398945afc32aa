/*
 * Room data-access code for the `cheat` table, built around one shared database handle. The
 * constructor prepares an insertion adapter that `insertCheats` reuses for every row it writes.
 * `insertCheats` writes a whole list inside a single transaction. `getCheat` reads the rows
 * matching a `sid` and maps the first one to a `Cheat2`. Both methods are suspending calls in
 * Kotlin's convention: they hand their work to `CoroutinesRoom.execute` and return whatever it
 * returns.
 */
package com.valranex.common.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valranex.common.db.table.Cheat2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CheatDao_Impl implements CheatDao {
  /**
   * Shared by the insertion adapter, the transaction calls and every query, so all work goes
   * through one database instance.
   */
  public final XjDb_Impl __db;

  /**
   * Built once in the constructor and reused for each insert, so the INSERT statement is prepared
   * from the same SQL every time.
   */
  public final EntityInsertionAdapter<Cheat2> __insertionAdapterOfCheat2;

  public CheatDao_Impl(XjDb_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfCheat2 = new EntityInsertionAdapter<Cheat2>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` writes an id of 0 as NULL, so SQLite chooses the id for a new row; with
        // OR REPLACE, a row that clashes on a unique key is deleted and rewritten instead of
        // failing.
        return "INSERT OR REPLACE INTO `cheat` (`id`,`code`,`description`,`flags`,`extra`,`sid`,`game_id`,`emu_core`,`upTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Cheat2 entity) {
        // The bind order must match the placeholder order in the query above (id=1 … upTime=9);
        // reordering either side silently stores values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCode());
        statement.bindString(3, entity.getDescription());
        statement.bindLong(4, entity.getFlags());
        statement.bindLong(5, entity.getExtra());
        statement.bindLong(6, entity.getSid());
        statement.bindString(7, entity.getGameId());
        // `emu_core` is the only value checked for null and bound as SQL NULL; the other strings
        // go straight to `bindString`.
        if (entity.getEmuCore() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEmuCore());
        }
        statement.bindLong(9, entity.getUpTime());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cheat WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cheat";
        return _query;
      }
    };
  }

  @Override
  public Object insertCheats(final ArrayList<Cheat2> list,
      final Continuation<? super Unit> continuation) {
    // The `true` flag runs the callable on Room's transaction executor. The Object result follows
    // Kotlin's suspend convention: either the final Unit or a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // A single transaction makes the list all-or-nothing: if `insert` throws partway,
        // `setTransactionSuccessful` is skipped and `endTransaction` in the finally block rolls
        // back every row written so far.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCheat2.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCheat(final int sid, final Continuation<? super Cheat2> continuation) {
    final String _sql = "SELECT * FROM cheat WHERE sid = ?";
    // The statement is borrowed from Room's pool with one argument slot, and the finally block
    // below releases it once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    // Lets the query be abandoned when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Cheat2>() {
      @Override
      public Cheat2 call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so this throws if the table lacks any of them rather
          // than reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfEmuCore = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core");
          final int _cursorIndexOfUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upTime");
          final Cheat2 _result;
          // Only the first row is mapped. With no match the result is null; if several rows share
          // the sid, the rest are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final int _tmpFlags;
            _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            final int _tmpExtra;
            _tmpExtra = _cursor.getInt(_cursorIndexOfExtra);
            final int _tmpSid;
            _tmpSid = _cursor.getInt(_cursorIndexOfSid);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpEmuCore;
            // A NULL `emu_core` is kept as null, matching how it is bound on insert.
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null;
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore);
            }
            final long _tmpUpTime;
            _tmpUpTime = _cursor.getLong(_cursorIndexOfUpTime);
            _result = new Cheat2(_tmpId,_tmpCode,_tmpDescription,_tmpFlags,_tmpExtra,_tmpSid,_tmpGameId,_tmpEmuCore,_tmpUpTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement returns to the pool, on both the success
          // path and the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
