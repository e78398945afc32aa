/*
 * Produces SQLite cursors in one of two ways, chosen by the integer a. When a is 0, it calls the
 * stored factory function b. For any other value, it binds the support query b onto the compiled
 * query and then builds a plain SQLiteCursor.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

class a(@JvmField val a: Int, @JvmField val b: Any) : android.database.sqlite.SQLiteDatabase.CursorFactory {
  override fun newCursor(
    db: android.database.sqlite.SQLiteDatabase?,
    masterQuery: SQLiteCursorDriver?,
    editTable: String?,
    query: SQLiteQuery?
  ): Cursor {
    when (a) {
      0 -> {
        // delegate to the wrapped cursor factory function
        @Suppress("UNCHECKED_CAST")
        val factory = b as (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor
        return factory(db, masterQuery, editTable, query)
      }
      else -> {
        // For any a other than 0, b must be a SupportSQLiteQuery, or this cast throws
        // ClassCastException.
        val wrapped = b as SupportSQLiteQuery
        // Binding happens before the cursor is built so the query carries its arguments; query!!
        // throws if the framework passes a null query.
        wrapped.bindTo(FrameworkSQLiteProgram(query!!))
        return SQLiteCursor(masterQuery, editTable, query)
      }
    }
  }
}
