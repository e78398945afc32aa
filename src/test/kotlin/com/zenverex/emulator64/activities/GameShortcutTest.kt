/*
 * Simulates a shortcut intent reaching the splash screen while another screen of the app is
 * already open. It checks that the splash closes itself and that the shortcut's game ends up in
 * the downloaded-games table. Storage is prepared and every stored user is cleared first. The
 * finally block uninstalls the game and stops the backend even when an assertion fails, so later
 * tests start without that row.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.Game2Utils
import com.zenverex.emulator64.StartTest
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import com.zenverex.emulator64.utils.MMKVUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A game's home-screen shortcut tapped while the app runs: the splash routes it to the start link. */
@RunWith(RobolectricTestRunner::class)
class GameShortcutTest {
    @Test
    fun aShortcutTappedWhileTheAppRunsFetchesItsGame() {
        val backend = ScreenTestEnv.start()
        try {
            StartTest.phoneStorage()
            CatalogueTestSupport.logout()
            // Resets the stored tourist user to an empty UserInfo alongside the logout.
            MMKVUtils.tourist3 = UserInfo()
            // the app is running: one of its screens is open
            CatalogueTestSupport.activity()
            // the shortcut's intent names its game (DlGamePagingAdapter); this one is not downloaded yet
            val shortcut = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("gameId", "1001")
            val splash = Robolectric.buildActivity(SplashActivity::class.java, shortcut).setup().get()
            // The splash finishes instead of staying open, and the download completes later, so
            // the table is polled below rather than read at once.
            assertTrue(splash.isFinishing)
            ScreenTestEnv.waitFor("the game downloaded") { getDatabase().dlGameDao().findByGameId("1001") != null }
        } finally {
            // its file goes too, or the next start's rescan of the saved games brings it back
            runBlocking { getDatabase().dlGameDao().getByGameId("1001")?.let { Game2Utils.uninstall(it) } }
            backend.stop()
        }
    }
}
