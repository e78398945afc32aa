/*
 * Two Robolectric tests of the add-cheat screens. The first starts OpCheatsInGameActivity for an
 * FC game cached as running. It saves once with a code the screen rejects and once with a valid
 * one. It then decodes the cheat from the result intent and checks that the code and name come
 * from the fields, and the game id and core from the cached game. The second opens the auto-size
 * variant for an SFC game, saves a comma-separated code and accepts the dialog that follows. After
 * that, the code field holds the converted form.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.valranex.common.Emu
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame
import com.valranex.libaidoo.activities.OpCheatsInGameAutoSizeActivity
import com.zenverex.emulator64.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddCheatTest {
    @Test
    fun aCheatIsCheckedAgainstItsPlatformAndHandedBackToBeStored() {
        XLog.init(LogLevel.ALL)
        // The running game in the cache is where the saved cheat later takes its gameId "g1" and
        // core "fceumm".
        CacheDoubleStaticUtils.put("runningGame", DlGame(DlGame.SRC_INET).apply { gameId = "g1"; emuId = Emu.FC.id; emuCore = "fceumm" })
        val intent = Intent(RuntimeEnvironment.getApplication(), OpCheatsInGameActivity::class.java)
            .putExtra("platform_id", Emu.FC.id)
        val activity = Robolectric.buildActivity(OpCheatsInGameActivity::class.java, intent).setup().get()
        // save fires the toolbar's done action and drains the main looper, so anything the click
        // posts has run before the asserts.
        val save = { activity.binding.toolBar.menu.performIdentifierAction(R.id.done, 0); shadowOf(Looper.getMainLooper()).idle() }

        activity.binding.etCheatName.setText("infinite lives")
        activity.binding.etCheatCode.setText("not a code")
        save()
        // With "not a code", the activity does not finish: the screen stays open with the name
        // already filled in, ready for a second try.
        assertFalse(activity.isFinishing)

        activity.binding.etCheatCode.setText("0100:AB")
        save()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("add", result.getStringExtra("param"))
        // The cheat comes back as a Gson JSON string under the "cheat_id" extra, next to param
        // "add".
        val cheat = Gson().fromJson(result.getStringExtra("cheat_id"), Cheat2::class.java)
        assertEquals(listOf("0100:AB", "infinite lives", "g1", "fceumm"), listOf(cheat.code, cheat.description, cheat.gameId, cheat.emuCore))
    }

    @Test
    fun anSfcCodeIsOfferedInTheCoresAddressForm() {
        XLog.init(LogLevel.ALL)
        // the in-game add-cheat screen as the cheat list opens it for an SFC game, with no cheat yet
        val intent = Intent(RuntimeEnvironment.getApplication(), OpCheatsInGameAutoSizeActivity::class.java)
            .putExtra("cheat_id", "null").putExtra("emuId", Emu.SFC.emuId)
        val activity = Robolectric.buildActivity(OpCheatsInGameAutoSizeActivity::class.java, intent).setup().get()
        activity.binding.cheatDescription.setText("max hp")
        activity.binding.cheatCode.setText("12,34,56")
        activity.binding.saveCheat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Worked example: "12,34,56" becomes "7E0012:34+7E0013:56". The first part becomes the
        // address 7E0012, and each later part becomes a byte at the next address, joined by "+".
        assertEquals("7E0012:34+7E0013:56", activity.binding.cheatCode.text.toString())
    }
}
