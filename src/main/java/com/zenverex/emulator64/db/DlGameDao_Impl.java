/*
 * Stores and reads rows of the dl_game table through Room, implementing DlGameDao on top of one
 * RoomDatabase. The write paths (insert, replace, the delete and update variants) each run inside
 * a database transaction: suspend versions go through CoroutinesRoom.execute, and the blocking
 * ones run on the caller's thread. Reads either map a cursor into DlGame objects directly (getAll,
 * getById, getById2) or hand the query to a LimitOffsetPagingSource that maps one page at a time
 * (getAllBy). The constructor builds every insertion adapter and reusable statement up front, so
 * the DAO has to be constructed with the database it serves before any method is called.
 */
package com.zenverex.emulator64.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenverex.emulator64.entities.DlGame;
import com.zenverex.emulator64.entities.IGameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Field-level state is limited to the database handle and six reusable statement holders, all
 * final and built once in the constructor; per-call queries are acquired and released inside each
 * method.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DlGameDao_Impl implements DlGameDao {
  // The one database all statements compile against and whose transactions every write opens and
  // closes.
  private final RoomDatabase __db;

  // Insert adapter with ABORT conflict handling, used only by insert, so a row that clashes with
  // an existing key or unique constraint makes the insert throw instead of overwriting.
  private final EntityInsertionAdapter<DlGame> __insertionAdapterOfDlGame;

  // Second insert adapter with REPLACE conflict handling, used only by replace; a clashing row is
  // removed and the new one written in its place.
  private final EntityInsertionAdapter<DlGame> __insertionAdapterOfDlGame_1;

  // Reusable single-row delete keyed on game_id; acquired and released around each deleteById call
  // rather than recompiled.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySrc;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGameNameById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCoreNameById;

  // Builds both insertion adapters and all four shared statements eagerly; the SQL text is only
  // supplied through createQuery when Room first compiles each one.
  public DlGameDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDlGame = new EntityInsertionAdapter<DlGame>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list fixes the placeholder order, so positions 1 to 13 in bind below must
        // follow this exact sequence: src is 1, filename 2, game_id 3, and so on up to emu_core at
        // 13.
        return "INSERT OR ABORT INTO `dl_game` (`src`,`filename`,`game_id`,`icon`,`game_name`,`need_size`,`language`,`emu_short_name`,`emu_id`,`category_short_name`,`category_id`,`fbn_name`,`emu_core`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one DlGame into the 13 placeholders; nullable fields bind SQL NULL when their
      // getter returns null, while src, game_id, game_name and need_size are bound without a null
      // check.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DlGame entity) {
        // src and need_size come from getters bound with bindLong, so the int src widens to a long
        // with the same value.
        statement.bindLong(1, entity.getSrc());
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        // game_id is bound directly with bindString, so a DlGame reaching here without a game id
        // fails at bind time rather than storing NULL.
        statement.bindString(3, entity.getGameId());
        if (entity.getIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIcon());
        }
        statement.bindString(5, entity.getGameName());
        statement.bindLong(6, entity.getNeedSize());
        if (entity.getLanguage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLanguage());
        }
        if (entity.getEmuShortName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEmuShortName());
        }
        if (entity.getEmuId() == null) {
          statement.bindNull(9);
        } else {
          // emu_id is an Integer; it is only unboxed to long after the null check above, so a null
          // id becomes SQL NULL instead of throwing.
          statement.bindLong(9, entity.getEmuId());
        }
        if (entity.getCategoryShortName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCategoryShortName());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCategoryId());
        }
        if (entity.getFbnName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFbnName());
        }
        if (entity.getEmuCore() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEmuCore());
        }
      }
    };
    // Identical binding to the ABORT adapter; only the conflict clause in the SQL differs, so any
    // column change must be made in both bind methods and both column lists.
    this.__insertionAdapterOfDlGame_1 = new EntityInsertionAdapter<DlGame>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a second insert with the same conflicting key overwrites the earlier
        // row, which is what lets replace be called repeatedly for one game.
        return "INSERT OR REPLACE INTO `dl_game` (`src`,`filename`,`game_id`,`icon`,`game_name`,`need_size`,`language`,`emu_short_name`,`emu_id`,`category_short_name`,`category_id`,`fbn_name`,`emu_core`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DlGame entity) {
        statement.bindLong(1, entity.getSrc());
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        statement.bindString(3, entity.getGameId());
        if (entity.getIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIcon());
        }
        statement.bindString(5, entity.getGameName());
        statement.bindLong(6, entity.getNeedSize());
        if (entity.getLanguage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLanguage());
        }
        if (entity.getEmuShortName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEmuShortName());
        }
        if (entity.getEmuId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getEmuId());
        }
        if (entity.getCategoryShortName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCategoryShortName());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCategoryId());
        }
        if (entity.getFbnName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFbnName());
        }
        if (entity.getEmuCore() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEmuCore());
        }
      }
    };
    // Shared statements hand out one compiled statement at a time through acquire and take it back
    // through release, so each method below pairs the two in a finally block.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM dl_game WHERE game_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySrc = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM dl_game WHERE src = ?";
        return _query;
      }
    };
    // Renames a game in place; parameter 1 is the new name and parameter 2 the game_id filter,
    // matching the bind order in updateGameNameById.
    this.__preparedStmtOfUpdateGameNameById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE dl_game SET game_name = ? WHERE game_id = ?";
        return _query;
      }
    };
    // Sets emu_core for one game_id; parameter 1 may be bound to NULL to clear the core.
    this.__preparedStmtOfUpdateCoreNameById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE dl_game SET emu_core = ? WHERE game_id = ?";
        return _query;
      }
    };
  }

  // Suspend insert: CoroutinesRoom.execute with true runs the callable as a write, and the
  // returned Object is the coroutine result (Unit, or the suspension marker while pending).
  @Override
  public Object insert(final DlGame dlGame, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction makes the insert commit only when setTransactionSuccessful is
        // reached; if the adapter throws, for example on an ABORT conflict, endTransaction in
        // finally rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDlGame.insert(dlGame);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Same transaction shape as insert but through the REPLACE adapter, so it does not fail on a
  // conflicting row.
  @Override
  public Object replace(final DlGame dlGame, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Conflicting rows are replaced rather than reported, so callers get no signal that an
          // older row was overwritten.
          __insertionAdapterOfDlGame_1.insert(dlGame);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Suspend delete of every row whose game_id equals gameId; deleting an id that is absent changes
  // nothing and still completes normally.
  @Override
  public Object deleteById(final String gameId, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is bound before the try, but release sits in the outer finally so the
        // shared statement is handed back even if the transaction or delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // bindString is used for the id, so gameId is expected to be non-null here.
        _stmt.bindString(_argIndex, gameId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, p1);
  }

  // Suspend bulk delete: builds an IN list with one placeholder per id, so a list of three ids
  // yields game_id IN (?,?,?) and binds them at positions 1, 2 and 3.
  @Override
  public Object deleteByIds(final List<String> gameIds, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is assembled per call because the number of placeholders depends on the list
        // size, which is why a shared prepared statement is not used here.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM dl_game WHERE game_id IN (");
        final int _inputSize = gameIds.size();
        // appendPlaceholders writes the comma-separated question marks; its count must equal the
        // number of bindString calls in the loop below or binding goes out of range.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in list order starting at index 1; duplicates in the list simply bind the
        // same value twice and match the same rows.
        for (String _item : gameIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The whole IN delete runs as one transaction, so either every matching row is removed or,
        // on failure, none are.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Suspend delete of all rows belonging to one src value; uses the shared delete-by-src statement
  // with the same acquire, transaction and release pattern as deleteById.
  @Override
  public Object deleteBySrc(final int src, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySrc.acquire();
        int _argIndex = 1;
        // src is an int widened to long for binding; the statement has exactly one placeholder.
        _stmt.bindLong(_argIndex, src);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteBySrc.release(_stmt);
        }
      }
    }, p1);
  }

  // Returns a PagingSource rather than a list, so rows are fetched page by page and the source
  // re-queries when dl_game changes.
  @Override
  public PagingSource<Integer, DlGame> getAllBy(final String categoryId, final String platform,
      final int src, final String keyword) {
    // Each filter is written as "sentinel OR condition" and binds its value twice: an empty
    // platform, keyword or categoryId, or a src of -1, makes that clause true for all rows. For
    // example platform "", src 3, keyword "ma", categoryId "" returns every row with src 3 whose
    // game_name contains "ma". The keyword is spliced between % wildcards, so any % or _ inside it
    // also acts as a wildcard.
    final String _sql = "SELECT * FROM dl_game WHERE (? = '' OR emu_id = ?) AND (? = -1 OR src = ?) AND (? = '' OR game_name LIKE '%' || ? || '%') AND (? = '' OR ? = category_id) ";
    // Eight arguments because each of the four filters appears twice in the SQL; the bind indexes
    // below pair them as 1-2 platform, 3-4 src, 5-6 keyword, 7-8 categoryId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    _statement.bindString(_argIndex, platform);
    _argIndex = 2;
    _statement.bindString(_argIndex, platform);
    _argIndex = 3;
    _statement.bindLong(_argIndex, src);
    _argIndex = 4;
    _statement.bindLong(_argIndex, src);
    _argIndex = 5;
    _statement.bindString(_argIndex, keyword);
    _argIndex = 6;
    _statement.bindString(_argIndex, keyword);
    _argIndex = 7;
    _statement.bindString(_argIndex, categoryId);
    _argIndex = 8;
    _statement.bindString(_argIndex, categoryId);
    // Ownership of the bound query passes to the paging source, which adds its own limit and
    // offset per page and watches the dl_game table to invalidate itself after writes.
    return new LimitOffsetPagingSource<DlGame>(_statement, __db, "dl_game") {
      @Override
      @NonNull
      public List<DlGame> convertRows(@NonNull final Cursor cursor) {
        // Column indexes are looked up once per page, not per row; getColumnIndexOrThrow throws if
        // the result set lacks a column, so the table schema must keep all 13 names.
        final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(cursor, "src");
        final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
        final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(cursor, "game_id");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(cursor, "game_name");
        final int _cursorIndexOfNeedSize = CursorUtil.getColumnIndexOrThrow(cursor, "need_size");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
        final int _cursorIndexOfEmuShortName = CursorUtil.getColumnIndexOrThrow(cursor, "emu_short_name");
        final int _cursorIndexOfEmuId = CursorUtil.getColumnIndexOrThrow(cursor, "emu_id");
        final int _cursorIndexOfCategoryShortName = CursorUtil.getColumnIndexOrThrow(cursor, "category_short_name");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
        final int _cursorIndexOfFbnName = CursorUtil.getColumnIndexOrThrow(cursor, "fbn_name");
        final int _cursorIndexOfEmuCore = CursorUtil.getColumnIndexOrThrow(cursor, "emu_core");
        // The list is presized to the cursor's row count, which for a page is at most the page's
        // limit.
        final List<DlGame> _result = new ArrayList<DlGame>(cursor.getCount());
        while (cursor.moveToNext()) {
          final DlGame _item;
          final int _tmpSrc;
          _tmpSrc = cursor.getInt(_cursorIndexOfSrc);
          final String _tmpFilename;
          if (cursor.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null;
          } else {
            _tmpFilename = cursor.getString(_cursorIndexOfFilename);
          }
          // Only src and filename go through the DlGame constructor; every other field is applied
          // afterwards through setters.
          _item = new DlGame(_tmpSrc,_tmpFilename);
          final String _tmpGameId;
          // game_id and game_name are read without an isNull check, matching how they are always
          // bound non-null on insert.
          _tmpGameId = cursor.getString(_cursorIndexOfGameId);
          _item.setGameId(_tmpGameId);
          final String _tmpIcon;
          if (cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = cursor.getString(_cursorIndexOfIcon);
          }
          _item.setIcon(_tmpIcon);
          final String _tmpGameName;
          _tmpGameName = cursor.getString(_cursorIndexOfGameName);
          _item.setGameName(_tmpGameName);
          final long _tmpNeedSize;
          _tmpNeedSize = cursor.getLong(_cursorIndexOfNeedSize);
          _item.setNeedSize(_tmpNeedSize);
          final String _tmpLanguage;
          if (cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = cursor.getString(_cursorIndexOfLanguage);
          }
          _item.setLanguage(_tmpLanguage);
          final String _tmpEmuShortName;
          if (cursor.isNull(_cursorIndexOfEmuShortName)) {
            _tmpEmuShortName = null;
          } else {
            _tmpEmuShortName = cursor.getString(_cursorIndexOfEmuShortName);
          }
          _item.setEmuShortName(_tmpEmuShortName);
          final Integer _tmpEmuId;
          if (cursor.isNull(_cursorIndexOfEmuId)) {
            _tmpEmuId = null;
          } else {
            // emu_id is read as int only when the column is not NULL, so a missing platform id
            // stays null on the object rather than becoming 0.
            _tmpEmuId = cursor.getInt(_cursorIndexOfEmuId);
          }
          _item.setEmuId(_tmpEmuId);
          final String _tmpCategoryShortName;
          if (cursor.isNull(_cursorIndexOfCategoryShortName)) {
            _tmpCategoryShortName = null;
          } else {
            _tmpCategoryShortName = cursor.getString(_cursorIndexOfCategoryShortName);
          }
          _item.setCategoryShortName(_tmpCategoryShortName);
          final String _tmpCategoryId;
          if (cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
          }
          _item.setCategoryId(_tmpCategoryId);
          final String _tmpFbnName;
          if (cursor.isNull(_cursorIndexOfFbnName)) {
            _tmpFbnName = null;
          } else {
            _tmpFbnName = cursor.getString(_cursorIndexOfFbnName);
          }
          _item.setFbnName(_tmpFbnName);
          final String _tmpEmuCore;
          if (cursor.isNull(_cursorIndexOfEmuCore)) {
            _tmpEmuCore = null;
          } else {
            _tmpEmuCore = cursor.getString(_cursorIndexOfEmuCore);
          }
          _item.setEmuCore(_tmpEmuCore);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Blocking row count of the whole table, run on the calling thread with no filter and no
  // cancellation support.
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM dl_game";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard that fails if this blocking call is made from inside a suspending transaction,
    // where running synchronously on the current thread would not be allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table (value 0); the else branch also returns 0
      // should the cursor have no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspend read of all rows, or only those of one source; unlike getAllBy it loads the full
  // result into memory at once.
  @Override
  public Object getAll(final int src, final Continuation<? super List<DlGame>> p1) {
    // A src of -1 matches every row; any other value keeps only rows with that src, so getAll(-1)
    // returns the whole table and getAll(2) only src 2.
    final String _sql = "SELECT * FROM dl_game WHERE ? = -1 OR src = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, src);
    _argIndex = 2;
    _statement.bindLong(_argIndex, src);
    // The cancellation signal is passed to CoroutinesRoom.execute so that cancelling the calling
    // coroutine can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that does not need a write transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DlGame>>() {
      @Override
      @NonNull
      public List<DlGame> call() throws Exception {
        // Cursor close and statement release both happen in finally, so the pooled query is
        // returned even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfNeedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfEmuShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_short_name");
          final int _cursorIndexOfEmuId = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id");
          final int _cursorIndexOfCategoryShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfFbnName = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name");
          final int _cursorIndexOfEmuCore = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core");
          // An empty match leaves the loop unentered and returns an empty list, never null.
          final List<DlGame> _result = new ArrayList<DlGame>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DlGame _item;
            final int _tmpSrc;
            _tmpSrc = _cursor.getInt(_cursorIndexOfSrc);
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            _item = new DlGame(_tmpSrc,_tmpFilename);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            _item.setGameId(_tmpGameId);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            final String _tmpGameName;
            _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            _item.setGameName(_tmpGameName);
            final long _tmpNeedSize;
            _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize);
            _item.setNeedSize(_tmpNeedSize);
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            _item.setLanguage(_tmpLanguage);
            final String _tmpEmuShortName;
            if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
              _tmpEmuShortName = null;
            } else {
              _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName);
            }
            _item.setEmuShortName(_tmpEmuShortName);
            final Integer _tmpEmuId;
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null;
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId);
            }
            _item.setEmuId(_tmpEmuId);
            final String _tmpCategoryShortName;
            if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
              _tmpCategoryShortName = null;
            } else {
              _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName);
            }
            _item.setCategoryShortName(_tmpCategoryShortName);
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpFbnName;
            if (_cursor.isNull(_cursorIndexOfFbnName)) {
              _tmpFbnName = null;
            } else {
              _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName);
            }
            _item.setFbnName(_tmpFbnName);
            final String _tmpEmuCore;
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null;
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore);
            }
            _item.setEmuCore(_tmpEmuCore);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Suspend lookup by game_id; resolves to null when no row matches, and to the first row if
  // several do.
  @Override
  public Object getById(final String gameId, final Continuation<? super DlGame> p1) {
    final String _sql = "SELECT * FROM dl_game WHERE game_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable is marked Nullable because the no-match case returns null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DlGame>() {
      @Override
      @Nullable
      public DlGame call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfNeedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfEmuShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_short_name");
          final int _cursorIndexOfEmuId = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id");
          final int _cursorIndexOfCategoryShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfFbnName = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name");
          final int _cursorIndexOfEmuCore = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core");
          final DlGame _result;
          // Only the first row is mapped; moveToFirst is false when nothing matched, which leads
          // to the null result below.
          if (_cursor.moveToFirst()) {
            final int _tmpSrc;
            _tmpSrc = _cursor.getInt(_cursorIndexOfSrc);
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            _result = new DlGame(_tmpSrc,_tmpFilename);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            _result.setGameId(_tmpGameId);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _result.setIcon(_tmpIcon);
            final String _tmpGameName;
            _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            _result.setGameName(_tmpGameName);
            final long _tmpNeedSize;
            _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize);
            _result.setNeedSize(_tmpNeedSize);
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            _result.setLanguage(_tmpLanguage);
            final String _tmpEmuShortName;
            if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
              _tmpEmuShortName = null;
            } else {
              _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName);
            }
            _result.setEmuShortName(_tmpEmuShortName);
            final Integer _tmpEmuId;
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null;
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId);
            }
            _result.setEmuId(_tmpEmuId);
            final String _tmpCategoryShortName;
            if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
              _tmpCategoryShortName = null;
            } else {
              _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName);
            }
            _result.setCategoryShortName(_tmpCategoryShortName);
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _result.setCategoryId(_tmpCategoryId);
            final String _tmpFbnName;
            if (_cursor.isNull(_cursorIndexOfFbnName)) {
              _tmpFbnName = null;
            } else {
              _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName);
            }
            _result.setFbnName(_tmpFbnName);
            final String _tmpEmuCore;
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null;
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore);
            }
            _result.setEmuCore(_tmpEmuCore);
          } else {
            // No row matched the id, so the caller receives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Blocking twin of getById with the same SQL and mapping, run directly on the calling thread
  // without a coroutine or cancellation signal.
  @Override
  public DlGame getById2(final String gameId) {
    final String _sql = "SELECT * FROM dl_game WHERE game_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    // Same guard as count: calling this inside a suspending transaction fails instead of running
    // on the current thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfNeedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfEmuShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_short_name");
      final int _cursorIndexOfEmuId = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id");
      final int _cursorIndexOfCategoryShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfFbnName = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name");
      final int _cursorIndexOfEmuCore = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core");
      final DlGame _result;
      // Returns the mapped first row, or null when the id is absent.
      if (_cursor.moveToFirst()) {
        final int _tmpSrc;
        _tmpSrc = _cursor.getInt(_cursorIndexOfSrc);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result = new DlGame(_tmpSrc,_tmpFilename);
        final String _tmpGameId;
        _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        _result.setGameId(_tmpGameId);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _result.setGameName(_tmpGameName);
        final long _tmpNeedSize;
        _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize);
        _result.setNeedSize(_tmpNeedSize);
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        _result.setLanguage(_tmpLanguage);
        final String _tmpEmuShortName;
        if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
          _tmpEmuShortName = null;
        } else {
          _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName);
        }
        _result.setEmuShortName(_tmpEmuShortName);
        final Integer _tmpEmuId;
        if (_cursor.isNull(_cursorIndexOfEmuId)) {
          _tmpEmuId = null;
        } else {
          _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId);
        }
        _result.setEmuId(_tmpEmuId);
        final String _tmpCategoryShortName;
        if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
          _tmpCategoryShortName = null;
        } else {
          _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName);
        }
        _result.setCategoryShortName(_tmpCategoryShortName);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpFbnName;
        if (_cursor.isNull(_cursorIndexOfFbnName)) {
          _tmpFbnName = null;
        } else {
          _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName);
        }
        _result.setFbnName(_tmpFbnName);
        final String _tmpEmuCore;
        if (_cursor.isNull(_cursorIndexOfEmuCore)) {
          _tmpEmuCore = null;
        } else {
          _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore);
        }
        _result.setEmuCore(_tmpEmuCore);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking rename that returns how many rows executeUpdateDelete changed: 0 when no row has the
  // id, 1 for a single match.
  @Override
  public int updateGameNameById(final String gameId, final String gameName) {
    // Checked before acquiring the shared statement, so a disallowed call fails without taking the
    // statement.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGameNameById.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, gameName);
    _argIndex = 2;
    _stmt.bindString(_argIndex, gameId);
    // The outer try ensures the shared statement is released whether the transaction commits or
    // the update throws.
    try {
      __db.beginTransaction();
      try {
        // The changed-row count is captured before commit and returned only after
        // setTransactionSuccessful, so a failure during the update propagates as an exception
        // instead of a count.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateGameNameById.release(_stmt);
    }
  }

  // Blocking update of emu_core for one game_id, returning the number of rows changed in the same
  // way as updateGameNameById.
  @Override
  public int updateCoreNameById(final String gameId, final String emuCore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoreNameById.acquire();
    int _argIndex = 1;
    // Unlike the game name, a null core is allowed and is written as SQL NULL, clearing the stored
    // value.
    if (emuCore == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emuCore);
    }
    _argIndex = 2;
    _stmt.bindString(_argIndex, gameId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCoreNameById.release(_stmt);
    }
  }

  // Reports the type converters this DAO depends on; the list is empty because every column maps
  // to a plain string or number.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
