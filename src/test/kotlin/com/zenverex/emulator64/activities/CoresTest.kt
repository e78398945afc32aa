/*
 * Checks that the cores screen lists the catalogue's cores with their install state. ScreenTestEnv
 * writes a catalogue with two FC cores and one Saturn core. One core library file is created under
 * Paths. The activity's adapter is then expected to list all three cores in catalogue order, with
 * only the core that has a file marked installed.
 */
package com.zenverex.emulator64.activities

import com.zenverex.libemucore.Paths
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoresTest {
    @Test
    fun listsTheCoresWithTheirInstallState() {
        ScreenTestEnv.start().stop()
        val app = RuntimeEnvironment.getApplication()
        // Paths has to be initialised before getPathForCore resolves where a core library lives.
        Paths.Init(app)
        // the core catalogue the app keeps in its workspace, and one of its cores installed
        ScreenTestEnv.coreCatalogue(
            "<platforms><platform><name>Famicom</name><shortName>FC</shortName>" +
                "<core><name>FCEUmm</name><version>1.0</version><fileName>fceumm</fileName><retroFileName>fceumm</retroFileName></core>" +
                "<core><name>Nestopia</name><version>1.5</version><fileName>nestopia</fileName><retroFileName>nestopia</retroFileName></core>" +
                "</platform>" +
                // a platform this app has no emulator for
                "<platform><name>Saturn</name><shortName>SS</shortName>" +
                "<core><name>Yabause</name><version>0.9</version><fileName>yabause</fileName><retroFileName>yabause</retroFileName></core>" +
                "</platform></platforms>"
        )
        // Only libfceumm.so is written, and its text content plays no part. The expected list
        // marks FCEUmm installed and the two cores without a file not installed.
        File(Paths.getPathForCore("libfceumm.so")).apply { parentFile!!.mkdirs() }.writeText("core")

        val activity = Robolectric.buildActivity(CoresActivity::class.java).setup().get()
        // The list fills in asynchronously, so the test waits until the adapter has items.
        ScreenTestEnv.waitFor("the core list") { activity.adapter.items.isNotEmpty() }

        // Yabause is still listed even though its platform has no emulator in this app, and it
        // shows as not installed.
        assertEquals(listOf("FCEUmm" to true, "Nestopia" to false, "Yabause" to false), activity.adapter.items.map { it.name to it.installed })
    }
}
