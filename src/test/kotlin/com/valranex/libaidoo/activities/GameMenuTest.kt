/*
 * Tests GameMenuActivity for an FC game put in the runningGame cache. The menu helper builds the
 * activity from an intent with the ROM, speed and disk count. The click helper finds an item by
 * its statusText title among the flex layout's children and drains the looper. One test checks
 * which screens two items start and with which extras. One runs a real RetroRunnerActivity with
 * this menu as its external menu, and sends save, load and speed picks back through activity
 * results. One checks that the disk item is left out when there is only one disk.
 */
package com.valranex.libaidoo.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.ChannelUtils
import com.valranex.libaidoo.R
import com.lorlaro.retrorunner.NativeRunner
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.libemucore.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GameMenuTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every test needs the cache entry, since the menu's extras such as emuId and gameId are
     * expected to come from this game.
     */
    private fun runningGame() {
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        val game = DlGame(filename = "mario.nes").apply { gameId = "10086001"; gameName = "Mario"; emuId = Emu.FC.id; emuCore = "fceumm" }
        CacheDoubleStaticUtils.put("runningGame", game)
    }

    private fun menu(): GameMenuActivity {
        runningGame()
        // DISKS 1 is the single-disk case that diskSlotItemIsLeftOutForASingleDisk relies on.
        val intent = Intent(app, GameMenuActivity::class.java).putExtra("ROM", "/roms/mario.nes").putExtra("SPEED", 1.0).putExtra("DISKS", 1)
        return Robolectric.buildActivity(GameMenuActivity::class.java, intent).setup().get()
    }

    private fun GameMenuActivity.click(titleRes: Int) {
        val title = getString(titleRes)
        val flex = binding.flexLayout
        // single() fails if no child, or more than one child, has the title, so each title must be
        // unique in the menu.
        val item = (0 until flex.childCount).map { flex.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.statusText)!!.text == title }
        item.performClick()
        // Draining the looper runs the click's posted work, so the started screen is recorded
        // before nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuOpensItsScreensAndSendsCommands() {
        val menu = menu()
        menu.click(R.string.game_menu_item_5)
        // nextStartedActivity removes the intent it returns, so the next click's screen is read
        // fresh.
        val mapping = shadowOf(menu).nextStartedActivity
        assertEquals(ButtonMappingActivity::class.java.name, mapping.component!!.className)
        assertEquals(Emu.FC.id, mapping.getIntExtra("emuId", 0))

        menu.click(R.string.game_menu_item_3)
        val archives = shadowOf(menu).nextStartedActivity
        assertEquals(ArchivesInGameActivity::class.java.name, archives.component!!.className)
        assertEquals("10086001", archives.getStringExtra("gameId"))
    }

    @Test
    fun menuSavesAndLoadsAStateAndChangesTheSpeedOfTheGame() {
        runningGame()
        Paths.Init(app)
        val rom = File(app.filesDir, "roms/menu1/mario.nes").apply { parentFile!!.mkdirs(); writeText("rom") }
        // the game screen as the emulator start opens it, with the app's in-game menu
        val runner = Robolectric.buildActivity(RetroRunnerActivity::class.java, Intent(app, RetroRunnerActivity::class.java)
            .putExtra("ROM", rom.path).putExtra("PLATFORM", "fc").putExtra("CORENAME", "fceumm").putExtra("LANGUAGE", "en")
            .putExtra("EXTERNALMENUCLS", ChannelUtils.channelApp.gameMenuActivityName())).setup().get()
        // the menu button opens the menu; what the user picks there goes back to the game
        fun inMenu(pick: GameMenuActivity.() -> Unit): Intent {
            // the game takes no second menu request within half a second
            Thread.sleep(600)
            // Tapping the runner's toggle starts the menu; the intent it started with is taken
            // next and kept as opened.
            runner.findViewById<View>(com.lorlaro.retrorunner.R.id.rr_menu_fast_menu_toggle)!!.performClick()
            val opened = shadowOf(runner).nextStartedActivity
            // The menu is built from the runner's own intent, so it sees the extras the game
            // passed, such as SPEED.
            val menu = Robolectric.buildActivity(GameMenuActivity::class.java, opened).setup().get()
            menu.pick()
            // Hands the menu's result code and intent to the runner as the answer to that same
            // request, which is how a pick reaches the game.
            shadowOf(runner).receiveResult(opened, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
            // Returns the opening intent, so a caller can read what the game passed in when the
            // menu opened.
            return opened
        }
        // Item 1 is expected to save slot 0 beside the ROM as mario.state0.
        val state = File(rom.parentFile, "mario.state0")
        // Holds a copy of the first saved state, which finally loads back so the core's memory
        // doesn't keep this test's bytes.
        val before = File(rom.parentFile, "before.state")
        try {
            inMenu { click(R.string.game_menu_item_1) }
            // The state is written after the runner receives the result, so the test waits for the
            // file rather than checking it at once.
            ScreenTestEnv.waitFor("the saved state") { state.exists() }
            state.copyTo(before, true)

            // Four known bytes are written over the state. Loaded, they read back from memory
            // address 0 as 0x44332211, because the first byte lands lowest.
            state.writeBytes(byteArrayOf(0x11, 0x22, 0x33, 0x44))
            inMenu { click(R.string.game_menu_item_2) }
            // The load is confirmed in the core's memory, not by a file, since the state file was
            // already in place.
            ScreenTestEnv.waitFor("the loaded state") { NativeRunner.readMemory(0, 0, 4) == 0x44332211L }

            inMenu {
                click(R.string.emulator_speeds_100p)
                val speeds = (ShadowDialog.getLatestDialog() as AlertDialog).listView
                // Position 3 of the speed dialog is the choice that the next assertion expects as
                // speed 2.0.
                speeds.performItemClick(speeds.adapter.getView(3, null, speeds), 3, 3)
            }
            // Finishing without a pick still goes through inMenu, and the intent that opened this
            // menu now carries SPEED 2.0 from the previous pick.
            assertEquals(2.0, inMenu { finish() }.getDoubleExtra("SPEED", 0.0), 0.0)
        } finally {
            // Runs even if a step fails: the copied state goes back into the core and the game
            // screen closes.
            NativeRunner.loadState(before.path)
            runner.finish()
        }
    }

    @Test
    fun diskSlotItemIsLeftOutForASingleDisk() {
        val menu = menu()
        val titles = (0 until menu.binding.flexLayout.childCount).map {
            menu.binding.flexLayout.getChildAt(it).findViewById<TextView>(R.id.statusText)!!.text.toString()
        }
        // Item 14 must be absent while item 5 is present, which shows the menu was filled and only
        // the disk item was left out.
        assertTrue(menu.getString(R.string.game_menu_item_14) !in titles)
        assertTrue(menu.getString(R.string.game_menu_item_5) in titles)
    }
}
