/*
 * Runs SendFileFragment with one saved game and checks it over real HTTP on loopback. Once the
 * hint shows the device address, the fragment's server on port 10894 must list the game with its
 * filename and gameid. It must also serve the game's bytes by file id. The progress text must then
 * report the transfer as a success.
 */
package com.zenverex.emulator64.fragment

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SendGameTest {
    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, and idles the main looper each
     * round so posted UI updates run. On timeout it returns quietly and leaves the next assertion
     * to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    }

    /**
     * Reads the whole body; HttpURLConnection throws from inputStream when the reply code is 400
     * or above.
     */
    private fun get(url: String) = (URL(url).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()

    @Test
    fun theChosenGamesAreServedOnTheWlanFileServer() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0100007f })
        val dir = File(app.filesDir, "games/fc/123456").apply { mkdirs() }
        File(dir, "mario.nes").writeText("NES-ROM")
        // The ROM sits in games/fc/123456 with emuId Emu.FC's id; the listing is checked for this
        // filename and gameid.
        val game = DlGame(src = 1, filename = "mario.nes", saveDir = dir.path, filenames = "mario.nes").apply {
            gameId = "123456"; gameName = "Mario"; emuId = Emu.FC.id
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SendFileFragment(listOf(game))
        // commitNow attaches the fragment at once, so its binding exists when the test reads it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        try {
            waitFor { fragment.binding.tvHint.text.contains("127.0.0.1") }
            val list = get("http://127.0.0.1:10894/files")
            assertTrue(list, list.contains("\"status\":1") && list.contains("\"filename\":\"mario.nes\"") && list.contains("\"gameid\":\"123456\""))
            // File id 1 is the only game, and its body must be the bytes written above.
            assertEquals("NES-ROM", get("http://127.0.0.1:10894/download/1"))
            // The progress line is updated after the download, so the test waits until it ends
            // with success.
            waitFor { fragment.binding.d.text.endsWith("success") }
            assertEquals("[1/1] - success", fragment.binding.d.text.toString())
        } finally {
            // Removed in finally, even after a failure, so the fragment is torn down before the
            // next test.
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        }
    }
}
