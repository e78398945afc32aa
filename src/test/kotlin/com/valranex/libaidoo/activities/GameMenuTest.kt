package com.valranex.libaidoo.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.libaidoo.R
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameMenuTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun menu(): GameMenuActivity {
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        val game = DlGame(filename = "mario.nes").apply { gameId = "10086001"; gameName = "Mario"; emuId = Emu.FC.id; emuCore = "fceumm" }
        CacheDoubleStaticUtils.put("runningGame", game)
        val intent = Intent(app, GameMenuActivity::class.java).putExtra("ROM", "/roms/mario.nes").putExtra("SPEED", 1.0).putExtra("DISKS", 1)
        return Robolectric.buildActivity(GameMenuActivity::class.java, intent).setup().get()
    }

    private fun GameMenuActivity.click(titleRes: Int) {
        val title = getString(titleRes)
        val flex = binding.flexLayout
        val item = (0 until flex.childCount).map { flex.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.statusText)!!.text == title }
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuOpensItsScreensAndSendsCommands() {
        val menu = menu()
        menu.click(R.string.game_menu_item_5)
        val mapping = shadowOf(menu).nextStartedActivity
        assertEquals(ButtonMappingActivity::class.java.name, mapping.component!!.className)
        assertEquals(Emu.FC.id, mapping.getIntExtra("emuId", 0))

        menu.click(R.string.game_menu_item_3)
        val archives = shadowOf(menu).nextStartedActivity
        assertEquals(ArchivesInGameActivity::class.java.name, archives.component!!.className)
        assertEquals("10086001", archives.getStringExtra("gameId"))

        // "continue" goes back to the game with the load command for the auto-save slot
        menu.click(R.string.game_menu_item_2)
        assertTrue(menu.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(menu).resultCode)
        assertEquals(11, shadowOf(menu).resultIntent.getIntExtra("cmd", 0))
        assertEquals(0, shadowOf(menu).resultIntent.getIntExtra("value", -1))
    }

    @Test
    fun diskSlotItemIsLeftOutForASingleDisk() {
        val menu = menu()
        val titles = (0 until menu.binding.flexLayout.childCount).map {
            menu.binding.flexLayout.getChildAt(it).findViewById<TextView>(R.id.statusText)!!.text.toString()
        }
        assertTrue(menu.getString(R.string.game_menu_item_14) !in titles)
        assertTrue(menu.getString(R.string.game_menu_item_5) in titles)
    }
}
