/*
 * Checks the path from a saved game in the My Games list to the emulator. A ROM file and its
 * DlGame row are put in place and GameFragment is hosted. A click on the first row's content must
 * then start RetroRunnerActivity, and the intent is read for the ROM path, core name and platform.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.zenverex.emulator64.databinding.ItemMyGameBinding
import com.zenverex.emulator64.activities.ScreenTestEnv
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// a sandbox of its own (graphics mode): the emulator start keeps objects built by earlier tests'
// launch tasks (core catalogue path, launcher context) for the whole sandbox
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameLaunchTest {
    @Test
    fun tappingAGameInMyGamesStartsItInTheEmulator() {
        val backend = CatalogueTestSupport.start()
        try {
            ScreenTestEnv.allFilesAccess()
            val app = RuntimeEnvironment.getApplication()
            ScreenTestEnv.fcCoreInstalled()
            val dir = File(app.filesDir, "roms/launch1").apply { mkdirs() }
            File(dir, "rally.nes").writeText("rom")
            runBlocking {
                // saveDir is dir and the file list is rally.nes, so the ROM extra is expected to
                // be dir/rally.nes. emuCore is passed on unchanged as the CORENAME extra.
                getDatabase().dlGameDao().insertAll(listOf(DlGame(DlGame.SRC_INET, "rally.nes", dir.path, 3L, "rally.nes").apply {
                    gameId = "launch1"; gameName = "night rally"; emuId = 1; emuCore = "fceumm"
                }))
            }
            val fragment = GameFragment()
            CatalogueTestSupport.host(fragment)
            val list = fragment.binding.recyclerView
            // The list fills asynchronously, so the test polls until a row view exists before
            // binding it.
            ScreenTestEnv.waitFor("the game row") { list.childCount > 0 }
            ItemMyGameBinding.bind(list.getChildAt(0)).gameInfo.contentLayout.performClick()
            // peek leaves the start queued, so the next line can still take it.
            ScreenTestEnv.waitFor("the emulator") { shadowOf(app).peekNextStartedActivity() != null }
            val started = shadowOf(app).nextStartedActivity
            assertEquals(RetroRunnerActivity::class.java.name, started.component!!.className)
            assertEquals(File(dir, "rally.nes").path, started.getStringExtra("ROM"))
            assertEquals("fceumm", started.getStringExtra("CORENAME"))
            // the row carries no emuShortName: the platform is the one of its emulator
            assertEquals("fc", started.getStringExtra("PLATFORM"))
        } finally {
            // Stopped in finally so a failing assertion does not leave the backend running.
            backend.stop()
        }
    }
}
