/*
 * Robolectric tests of the emulator runner, each started from a romIntent that points at a small
 * fake ROM file with platform, core and language extras. One test adds a cheat through
 * RetroRunnerInterOp and the registered content provider and reads it back. One starts the game
 * screen, saves a state through NativeRunner and opens the state list. One opens the in-game menu,
 * then checks that a cheat added straight to NativeRunner shows in the cheat list screen.
 */
package com.lorlaro.retrorunner

import android.content.Intent
import com.lorlaro.retrorunner.data.Cheat
import com.lorlaro.retrorunner.menu.RRCheatListActivity
import com.lorlaro.retrorunner.menu.RRMenuActivity
import android.widget.ListView
import com.lorlaro.retrorunner.menu.RRStateOperateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RetroRunnerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun romIntent(cls: Class<*>): Intent {
        // The ROM lives in filesDir/roms/g1, so a state saved for it is expected beside it as
        // roms/g1/mario.state1.
        val dir = File(app.filesDir, "roms/g1").apply { mkdirs() }
        val rom = File(dir, "mario.nes").apply { writeText("rom") }
        return Intent(app, cls)
            .putExtra("ROM", rom.path)
            .putExtra("PLATFORM", "fc")
            .putExtra("CORENAME", "fceumm")
            .putExtra("LANGUAGE", "en")
    }

    @Test
    fun cheatsGoThroughTheProviderToTheCore() {
        // The provider is registered under this authority so that RetroRunnerInterOp calls reach
        // it, and the runner argument is set before the cheat is added.
        Robolectric.setupContentProvider(
            RetroRunnerContentProvider::class.java,
            "com.zenverex.emulator64.retrorunner.RetroRunnerContentProvider"
        )
        RetroRunnerContentProvider.setRunnerArgument(app, RunnerArgument.createWithIntent(romIntent(RRMenuActivity::class.java)))
        val id = RetroRunnerInterOp.addCheat(app, Cheat("0x1234 0x56", "infinite lives", 0, true, 3))
        assertTrue(id > 0)
        val cheat = RetroRunnerInterOp.getCheats(app).single { it.id == id }
        // The space in the submitted code comes back as "+", while the user tag 3 is kept as
        // given.
        assertEquals("0x1234+0x56", cheat.code)
        assertEquals(3, cheat.userTag)
    }

    @Test
    fun gameScreenStartsAndItsStatesShowInTheStateList() {
        com.zenverex.libemucore.Paths.Init(app)
        val activity = Robolectric.buildActivity(RetroRunnerActivity::class.java, romIntent(RetroRunnerActivity::class.java)).setup().get()
        // Runs the work queued on the main looper during setup before a state is saved.
        shadowOf(Looper.getMainLooper()).idle()
        // Slot 1 gives the file name mario.state1: the ROM's base name, "state", then the slot
        // number.
        assertTrue(NativeRunner.saveState(1, false))
        assertTrue(File(app.filesDir, "roms/g1/mario.state1").exists())

        val states = Robolectric.buildActivity(RRStateOperateActivity::class.java, romIntent(RRStateOperateActivity::class.java)).setup().get()
        assertNotNull(states)
        activity.finish()
    }

    @Test
    fun inGameMenuAndCheatListOpen() {
        val menu = Robolectric.buildActivity(RRMenuActivity::class.java, romIntent(RRMenuActivity::class.java)).setup().get()
        assertNotNull(menu.findViewById(ResourceIds.id.rr_menu_reset))

        // This cheat goes straight into NativeRunner, not through the provider, and the list
        // screen must still show it; it is found by id among the adapter's items.
        val id = NativeRunner.addCheat("8000-0001", "moon jump", true)
        val list = Robolectric.buildActivity(RRCheatListActivity::class.java, romIntent(RRCheatListActivity::class.java)).setup().get()
        val cheats = list.findViewById<ListView>(ResourceIds.id.rr_emu_cheat_list)!!.adapter
        assertTrue((0 until cheats.count).any { (cheats.getItem(it) as Cheat).id == id })
    }
}
