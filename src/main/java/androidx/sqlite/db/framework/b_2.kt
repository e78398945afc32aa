/*
 * Forwards the framework's database-corruption report to a support-library open-helper callback,
 * passing it what getWrappedDb returns for holder b and the corrupt database.
 */
package androidx.sqlite.db.framework

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class b_2(
    @JvmField val a: SupportSQLiteOpenHelper.Callback,
    @JvmField val b: FrameworkSQLiteOpenHelper.DBRefHolder
) : DatabaseErrorHandler {
  override fun onCorruption(corruptSqLiteDatabase: android.database.sqlite.SQLiteDatabase) =
      a.onCorruption(
          FrameworkSQLiteOpenHelper.OpenHelper.getWrappedDb(
              b,
              corruptSqLiteDatabase
          )
      )
}
