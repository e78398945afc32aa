/*
 * Counts rows in the download game table. Only when there is at least one does it pass a callback
 * that starts SendGameActivity to the activity's reqPermission. An empty table logs a warning and
 * shows a toast instead.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.getDatabase
import com.valranex.common.extension.logger
import com.zenverex.emulator64.R
import kotlinx.coroutines.CoroutineScope

class InitViewAction {

  class InitViewActionImpl(private val activity: GameShareActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
      val size = getDatabase().dlGameDao().count()
      if (size == 0) {
          scope.logger().log(Log.WARN, "dl game is empty")
          ToastUtils.showShort(R.string.toast_dl_games_empty)
      } else {
          val lambda = { ActivityUtils.startActivity(SendGameActivity::class.java) }
          activity.reqPermission(lambda)
      }
    }
  }
}
