/*
 * Covers starting an arcade game whose core is missing. The catalogue lists only the fbneo core,
 * its library file is deleted, and a downloaded game row for it is inserted. Tapping the row in
 * the Games tab must fetch the core and the cheats and then launch RetroRunnerActivity with
 * CORENAME fbneo. NATIVE graphics mode and all-files access set up the environment the launch runs
 * in, and the finally block removes the row and stops the backend even when an assertion fails.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.getDatabase
import com.valranex.common.utils.PathUtils2
import com.valranex.common.db.table.DlGame
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.zenverex.emulator64.databinding.ItemMyGameBinding
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.libemucore.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// the emulator start's sandbox, as GameLaunchTest
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameCoreDownloadTest {
    @Test
    fun anArcadeGameWhoseCoreIsMissingDownloadsItAndStarts() {
        val backend = CatalogueTestSupport.start()
        try {
            ScreenTestEnv.allFilesAccess()
            val app = RuntimeEnvironment.getApplication()
            // the core catalogue names the arcade core, which is not installed
            Paths.Init(app)
            ScreenTestEnv.coreCatalogue(
                "<platforms><platform><name>Arcade</name><shortName>ARCADE</shortName>" +
                    "<core><name>FinalBurn Neo</name><version>1.0</version><fileName>fbneo</fileName><retroFileName>fbneo</retroFileName></core></platform></platforms>"
            )
            // Deleted so the core is missing at launch; its length later being above 0 shows that
            // a download wrote it.
            val core = File(Paths.getPathForCore("libfbneo.so")).apply { delete() }
            val dir = File(app.filesDir, "roms/arcade1").apply { mkdirs() }
            // The ROM holds the three-byte text "rom", matching the 3 bytes the row records.
            File(dir, "gunner.zip").writeText("rom")
            runBlocking {
                // emuShortName and emuCore match the ARCADE shortName and the fbneo fileName
                // written to the catalogue above.
                getDatabase().dlGameDao().insertAll(listOf(DlGame(DlGame.SRC_INET, "gunner.zip", dir.path, 3L, "gunner.zip").apply {
                    gameId = "arcade1"; gameName = "sky gunner"; emuId = 6; emuShortName = "ARCADE"; emuCore = "fbneo"
                }))
            }
            val fragment = ScreenTestEnv.gamesTab()
            val list = fragment.binding.recyclerView
            ScreenTestEnv.waitFor("the game row") { list.childCount > 0 }
            ItemMyGameBinding.bind(list.getChildAt(0)).gameInfo.contentLayout.performClick()
            // peek leaves the intent in the queue, so nextStartedActivity below still returns it.
            ScreenTestEnv.waitFor("the emulator") { shadowOf(app).peekNextStartedActivity() != null }
            val started = shadowOf(app).nextStartedActivity
            assertEquals(RetroRunnerActivity::class.java.name, started.component!!.className)
            assertEquals("fbneo", started.getStringExtra("CORENAME"))
            // the core from the core download, and the cheats the arcade start fetched first
            assertTrue(core.length() > 0)
            // The !! on list() fails the test if the cheats folder was never created.
            assertTrue(File(PathUtils2.getRootDir(), "system/fbneo/cheats").list()!!.isNotEmpty())
        } finally {
            // Removed even on failure, so the row does not appear in the Games tab of later tests.
            runBlocking { getDatabase().dlGameDao().deleteByGameId("arcade1") }
            backend.stop()
        }
    }
}
