/*
 * Runs after an emulator event: it clears the running game's emu core in the database, then
 * broadcasts the main-process action and kills its own process.
 */
package com.valranex.libaidoo

import android.content.Intent
import android.os.Process
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.db.getDatabase
import com.valranex.common.utils.XJUtils2

class InGameProcessTask : ThreadUtils.SimpleTask<Int>() {
    override fun doInBackground(): Int {
        val runningGame = XJUtils2.getRunningGame()
        val runningGameId = runningGame?.gameId
        // The id is forced non-null, so this throws when no game is running.
        getDatabase().dlGameDao().updateEmuCore(runningGameId!!, null)
        return 1
    }

    override fun onSuccess(result: Int?) {
        Utils.getApp().sendBroadcast(Intent("com.zenverex.emulator64.action.ACTION_MAIN_PROCESS"))
        Process.killProcess(Process.myPid())
    }
}
