/*
 * Drives the combo-key screen under Robolectric. A running SFC game is cached and the activity is
 * started with a title and a param. Two keys are tapped in its list and the save menu action is
 * fired. The test then reads back the sprite stored under the game id and title, and checks its
 * key codes in tap order, its macro id and the result handed to the caller. Last, it taps the
 * empty slot and checks the width of the dialog that opens.
 */
package com.valranex.libaidoo.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.PathUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.utils.CoreHelper
import com.zenverex.libemucore.KeySprite
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ComboKeyTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun comboKeyIsSavedAsTheMacroOfItsSet() {
        // Both libraries are initialised before anything else runs, so the cache put and the
        // activity built below find them ready.
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        val game = DlGame(filename = "mario.nes").apply { gameId = "10086002"; emuId = Emu.SFC.id; emuCore = "snes9x" }
        // The game is cached under "runningGame" before the activity is built. Its gameId is the
        // id that the saved sprite is later looked up by.
        CacheDoubleStaticUtils.put("runningGame", game)
        // the config dir outlives a test run: start with no macros saved for the game
        File(PathUtils2.getConfigDir(), "game-10086002.keysprite").delete()
        val intent = Intent(app, ComboKeyActivity::class.java).putExtra("title", "M2").putExtra("param", 1)
        val activity = Robolectric.buildActivity(ComboKeyActivity::class.java, intent).setup().get()
        // Draining the main looper lets the list lay out, so its view holders exist when
        // findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idle()

        // the key list starts with the empty slot; tap B then A
        val keys = activity.comboAdapterLazy.value.items
        val rv = activity.binding.controlComboKey
        for (code in listOf(KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_A)) {
            // indexOf turns each key code into its adapter position. A code that is not in the
            // list gives -1, and the !! then fails the test.
            rv.findViewHolderForAdapterPosition(keys.indexOf(code))!!.itemView.performClick()
            // There is a real 120 ms pause, then the queued work is drained, so each tap is fully
            // handled before the next one.
            Thread.sleep(120)
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity.binding.toolbar.menu.performIdentifierAction(R.id.action_save, 0)

        // The sprite is looked up by game id and the "title" extra, "M2". The keys are compared in
        // tap order, with each Int key code widened to Long to match keyCode.
        val sprite = CoreHelper.getSprite("10086002", "M2")!!.original
        assertEquals(listOf(KeyEvent.KEYCODE_BUTTON_B.toLong(), KeyEvent.KEYCODE_BUTTON_A.toLong()), sprite.keys.map { it.keyCode })
        assertEquals(314, sprite.macroId)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // The result intent carries the command extra and a KEYSPRITES list holding exactly one
        // sprite.
        assertEquals(25, result.getIntExtra("cmd", 0))
        assertEquals(1, result.getParcelableArrayListExtra<KeySprite>("KEYSPRITES")!!.size)

        // the empty slot opens the key dialog, 12dp short of the screen's width on each side
        Thread.sleep(120)
        rv.findViewHolderForAdapterPosition(keys.indexOf(0))!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Worked example: on a 1080 px wide screen at density 3, dp2px(24f) is 72, so the expected
        // dialog width is 1008.
        assertEquals(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f), ShadowDialog.getLatestDialog().window!!.attributes.width)
    }
}
