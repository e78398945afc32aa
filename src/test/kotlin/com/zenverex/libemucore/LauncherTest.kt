/*
 * Checks that Launcher starts RetroRunnerActivity for an fc ROM when the core file exists. A
 * placeholder libfceumm.so is written at the path Paths gives for it. The test then checks the
 * callback result and the ROM and LIBRETRO extras of the started intent.
 */
package com.zenverex.libemucore

import android.os.Looper
import com.lorlaro.retrorunner.RetroRunnerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startsTheGameScreenWithAnInstalledCore() {
        // Called before getPathForCore, whose path is used both to write the core and to check the
        // LIBRETRO extra.
        Paths.Init(app)
        File(Paths.getPathForCore("libfceumm.so")).apply { parentFile!!.mkdirs(); writeText("core") }
        val rom = File(app.filesDir, "roms/g1/mario.nes").apply { parentFile!!.mkdirs(); writeText("rom") }

        // Stays null until the launch callback runs; the loop below polls it.
        var result: Pair<Boolean, Int>? = null
        Launcher(app).withContent(rom.path).withPlatform("fc").start { ok, code -> result = ok to code }
        // the core check runs on the launcher's executor, the result comes back on the main thread
        val deadline = System.currentTimeMillis() + 5000
        // Idles the main looper each round so the posted callback can run; after five seconds it
        // gives up and the assertion fails on null.
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The callback must report true with code 2.
        assertEquals(true to 2, result)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(RetroRunnerActivity::class.java.name, started.component!!.className)
        assertEquals(rom.path, started.getStringExtra("ROM"))
        assertEquals(Paths.getPathForCore("libfceumm.so"), started.getStringExtra("LIBRETRO"))
    }
}
