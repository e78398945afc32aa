/*
 * Runs a real FileServer on a local port and points ReceiveGameActivity at it to check three
 * outcomes. First, a sent game lands in the games directory with its content intact. Second, a
 * received game's button starts the emulator. Third, a file name that climbs out of the games
 * directory is refused and never written. The P2p shadow makes the Wi-Fi Direct calls succeed at
 * once. Each test uses its own port and sender directory, and the finally blocks always stop the
 * server.
 */
package com.zenverex.emulator64.activities

import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.Emu
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.Game2Utils
import com.zenverex.emulator64.databinding.ItemTransferBinding
import com.zenverex.fileserver.lib.FileInfo
import com.zenverex.fileserver.lib.FileServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiP2pManager
import java.io.File
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReceiveGameTest.P2p::class])
class ReceiveGameTest {
    /** Wi-Fi Direct calls the framework shadow leaves to the system service: they succeed at once. */
    @Implements(WifiP2pManager::class)
    class P2p : ShadowWifiP2pManager() {
        /**
         * Each override only reports success to the listener, if there is one; the channel
         * argument is ignored.
         */
        @Implementation fun cancelConnect(c: WifiP2pManager.Channel?, l: WifiP2pManager.ActionListener?) { l?.onSuccess() }
        @Implementation fun stopPeerDiscovery(c: WifiP2pManager.Channel?, l: WifiP2pManager.ActionListener?) { l?.onSuccess() }
        @Implementation fun discoverPeers(c: WifiP2pManager.Channel?, l: WifiP2pManager.ActionListener?) { l?.onSuccess() }
    }

    /**
     * Builds the game record the server offers: mario.nes under dir with the FC emulator id. Tests
     * that need a separate record override gameId.
     */
    private fun sentGame(dir: File) = DlGame(src = 1, filename = "mario.nes", saveDir = dir.path, filenames = "mario.nes").apply {
        gameId = "123456"; gameName = "Mario"; emuId = Emu.FC.id; icon = "icon.png"
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls up to 200 times, idling the main looper and sleeping 25 ms each round, about 5
        // seconds in all. It returns silently on timeout, so the assertions after it report the
        // failure.
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    }

    @Test
    fun aGameSentByTheFileServerIsReceivedIntoTheGamesDir() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        val src = File(app.filesDir, "sender").apply { mkdirs() }
        File(src, "mario.nes").writeText("NES-ROM")
        val game = sentGame(src)
        // The server offers the single file with its game record, and its port must match the URL
        // passed to beginDownload.
        val server = FileServer(listOf(FileInfo(1, 7L, src.path, "mario.nes", "", game)), null, 20951)
        assertTrue(server.start())
        try {
            val activity = Robolectric.buildActivity(ReceiveGameActivity::class.java).setup().get()
            activity.beginDownload("http://127.0.0.1:20951")
            // Waits until the only transfer reaches status 2; the received file is then read back
            // from the game's directory.
            waitFor { activity.transferAdapter.items.singleOrNull()?.status == 2 }
            assertEquals("NES-ROM", File(Game2Utils.getGameDir(game), "mario.nes").readText())
            assertEquals(2, activity.transferAdapter.items.single().status)
        } finally {
            server.stop()
        }
    }

    @Test
    fun playOnAReceivedGameStartsItInTheEmulator() {
        val backend = ScreenTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        // Launching the emulator needs all-files access and an installed FC core, both prepared by
        // ScreenTestEnv.
        ScreenTestEnv.allFilesAccess()
        ScreenTestEnv.fcCoreInstalled()
        val src = File(app.filesDir, "sender3").apply { mkdirs() }
        File(src, "mario.nes").writeText("NES-ROM")
        val game = sentGame(src).apply { gameId = "123457"; emuCore = "fceumm" }
        val server = FileServer(listOf(FileInfo(1, 7L, src.path, "mario.nes", "", game)), null, 20953)
        assertTrue(server.start())
        try {
            val activity = Robolectric.buildActivity(ReceiveGameActivity::class.java).setup().get()
            activity.beginDownload("http://127.0.0.1:20953")
            ScreenTestEnv.waitFor("the received game") { getDatabase().dlGameDao().findByGameId("123457") != null }
            // Binds the first row of the transfer list to reach its download button.
            val row = ItemTransferBinding.bind(activity.binding.rvList.getChildAt(0))
            // The button must be in state 4 for this received game before it is clicked.
            assertEquals(4, row.dlButton.state)
            row.dlButton.performClick()
            val started = mutableListOf<String?>()
            ScreenTestEnv.waitFor("the emulator") {
                // Start intents are drained on every poll and collected, so the emulator is found
                // even if other screens start before it.
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it.component?.className) }
                RetroRunnerActivity::class.java.name in started
            }
        } finally {
            server.stop()
            // The received game is uninstalled so its record and file do not carry into later
            // tests.
            runBlocking { getDatabase().dlGameDao().getByGameId("123457")?.let { Game2Utils.uninstall(it) } }
            backend.stop()
        }
    }

    @Test
    fun aFileNamedOutsideTheGamesDirIsNotWritten() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        val src = File(app.filesDir, "sender2").apply { mkdirs() }
        val game = sentGame(src)
        // The offered name climbs two levels above the target directory.
        val server = FileServer(listOf(FileInfo(1, 7L, src.path, "../../evil.nes", "", game)), null, 20952)
        assertTrue(server.start())
        try {
            val activity = Robolectric.buildActivity(ReceiveGameActivity::class.java).setup().get()
            activity.beginDownload("http://127.0.0.1:20952")
            waitFor { activity.transferAdapter.items.isNotEmpty() }
            // The transfer must end with status -1, and nothing may exist at the path the name
            // resolves to.
            assertEquals(-1, activity.transferAdapter.items.single().status)
            assertTrue(!File(Game2Utils.getGameDir(game), "../../evil.nes").exists())
        } finally {
            server.stop()
        }
    }
}
