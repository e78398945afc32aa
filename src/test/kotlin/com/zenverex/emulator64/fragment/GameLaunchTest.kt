package com.zenverex.emulator64.fragment

import android.Manifest
import android.app.AppOpsManager
import com.valranex.common.db.getDatabase
import com.valranex.common.utils.SP2Utils
import com.valranex.common.db.table.DlGame
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.zenverex.emulator64.StartTest
import com.zenverex.emulator64.databinding.ItemMyGameBinding
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.libemucore.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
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
            StartTest.phoneStorage()
            val app = RuntimeEnvironment.getApplication()
            // the user has given the app all-files access on its storage
            ShadowEnvironment.addExternalDir(SP2Utils.rootDir2)
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
            shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
            shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
            // the core catalogue in the workspace, and its FC core installed
            Paths.Init(app)
            ScreenTestEnv.coreCatalogue(
                "<platforms><platform><name>Famicom</name><shortName>FC</shortName>" +
                    "<core><name>FCEUmm</name><version>1.0</version><fileName>fceumm</fileName><retroFileName>fceumm</retroFileName></core></platform></platforms>"
            )
            File(Paths.getPathForCore("libfceumm.so")).apply { parentFile!!.mkdirs() }.writeText("core")
            val dir = File(app.filesDir, "roms/launch1").apply { mkdirs() }
            File(dir, "rally.nes").writeText("rom")
            runBlocking {
                getDatabase().dlGameDao().insertAll(listOf(DlGame(DlGame.SRC_INET, "rally.nes", dir.path, 3L, "rally.nes").apply {
                    gameId = "launch1"; gameName = "night rally"; emuId = 1; emuCore = "fceumm"
                }))
            }
            val fragment = GameFragment()
            CatalogueTestSupport.host(fragment)
            val list = fragment.binding.recyclerView
            ScreenTestEnv.waitFor("the game row") { list.childCount > 0 }
            ItemMyGameBinding.bind(list.getChildAt(0)).gameInfo.contentLayout.performClick()
            ScreenTestEnv.waitFor("the emulator") { shadowOf(app).peekNextStartedActivity() != null }
            val started = shadowOf(app).nextStartedActivity
            assertEquals(RetroRunnerActivity::class.java.name, started.component!!.className)
            assertEquals(File(dir, "rally.nes").path, started.getStringExtra("ROM"))
            assertEquals("fceumm", started.getStringExtra("CORENAME"))
            // the row carries no emuShortName: the platform is the one of its emulator
            assertEquals("fc", started.getStringExtra("PLATFORM"))
        } finally {
            backend.stop()
        }
    }
}
