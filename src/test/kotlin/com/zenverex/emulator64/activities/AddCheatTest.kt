/*
 * Enters a cheat in OpCheatsInGameActivity for the FC platform and saves it through the toolbar's
 * done item. A code that does not fit the platform's format keeps the screen open. A valid code
 * finishes it with RESULT_OK and a result whose cheat_id extra holds the cheat as JSON, tagged
 * with the running game's id and core.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.valranex.common.Emu
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame
import com.zenverex.emulator64.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddCheatTest {
    @Test
    fun aCheatIsCheckedAgainstItsPlatformAndHandedBackToBeStored() {
        XLog.init(LogLevel.ALL)
        // The running game is put under the runningGame cache key. Its gameId and emuCore are
        // expected in the saved cheat.
        CacheDoubleStaticUtils.put("runningGame", DlGame(DlGame.SRC_INET).apply { gameId = "g1"; emuId = Emu.FC.id; emuCore = "fceumm" })
        val intent = Intent(RuntimeEnvironment.getApplication(), OpCheatsInGameActivity::class.java)
            .putExtra("platform_id", Emu.FC.id)
        val activity = Robolectric.buildActivity(OpCheatsInGameActivity::class.java, intent).setup().get()
        // Saving goes through the menu item, then the main looper is drained so any posted work
        // runs before the asserts.
        val save = { activity.binding.toolBar.menu.performIdentifierAction(R.id.done, 0); shadowOf(Looper.getMainLooper()).idle() }

        activity.binding.etCheatName.setText("infinite lives")
        activity.binding.etCheatCode.setText("not a code")
        save()
        // Rejected: the activity stays open and sets no result.
        assertFalse(activity.isFinishing)

        activity.binding.etCheatCode.setText("0100:AB")
        save()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("add", result.getStringExtra("param"))
        // The cheat arrives as a Gson string under cheat_id, and param carries the word add.
        val cheat = Gson().fromJson(result.getStringExtra("cheat_id"), Cheat2::class.java)
        assertEquals(listOf("0100:AB", "infinite lives", "g1", "fceumm"), listOf(cheat.code, cheat.description, cheat.gameId, cheat.emuCore))
    }
}
