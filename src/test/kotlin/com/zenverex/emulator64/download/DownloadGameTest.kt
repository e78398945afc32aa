/*
 * Follows a game from the details sheet's download button to the local database and the Games tab.
 * The test starts the backend, shares it with CatalogueTestSupport, signs out and clears the kept
 * tourist account, opens the details of game 1002 and clicks download once the introduction page's
 * view exists. It then checks the dl_game row, a 24576-byte file under the phone storage root, and
 * a newly hosted GameFragment listing the game; @After stops the backend.
 */
package com.zenverex.emulator64.download

import androidx.paging.PagingDataAdapter
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.StartTest
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import com.zenverex.emulator64.fragment.GameDetailsFragment
import com.zenverex.emulator64.fragment.GameFragment
import com.zenverex.emulator64.fragment.GameIntroductionFragment
import com.zenverex.emulator64.utils.MMKVUtils
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.StandInBackend

/** J11: the details page's download button fetches the game from the backend into the Games tab's table. */
@RunWith(RobolectricTestRunner::class)
class DownloadGameTest {
    private lateinit var backend: StandInBackend

    @After
    fun stop() = backend.stop()

    @Test
    fun downloadButtonStoresTheGameInMyGames() {
        backend = ScreenTestEnv.start()
        // Set by hand because this test starts through ScreenTestEnv instead of
        // CatalogueTestSupport.start, so cached answers are not cleared here.
        CatalogueTestSupport.backend = backend
        StartTest.phoneStorage()
        // not signed in, and no tourist account kept from an earlier backend (this one does not know it)
        CatalogueTestSupport.logout()
        // An empty UserInfo replaces the stored tourist account, so no tourist identity from an
        // earlier backend is sent.
        MMKVUtils.tourist3 = UserInfo()
        val activity = CatalogueTestSupport.activity()
        GameDetailsFragment.show(activity.supportFragmentManager, "1002")
        // Waits for the introduction page's view, not just the fragment, because
        // binding.btnDownload needs an inflated view.
        ScreenTestEnv.waitFor("introduction page") { activity.supportFragmentManager.fragments.filterIsInstance<GameDetailsFragment>().any { d -> d.childFragmentManager.fragments.any { it is GameIntroductionFragment && it.view != null } } }
        val intro = activity.supportFragmentManager.fragments.filterIsInstance<GameDetailsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<GameIntroductionFragment>().single()

        intro.binding.btnDownload.performClick()
        // The row appears only when the download has finished, so it is polled.
        ScreenTestEnv.waitFor("dl_game row") { getDatabase().dlGameDao().findByGameId("1002") != null }

        val game = getDatabase().dlGameDao().findByGameId("1002")!!
        val file = File(game.saveDir, game.filename!!)
        assertTrue(file.path, file.isFile)
        // 24576 bytes (24 KiB) is the file size the test expects the backend to serve for game
        // 1002.
        assertEquals(24576L, file.length())
        // The save folder has to lie under the phone storage root prepared by phoneStorage.
        assertTrue(file.path.startsWith(SP2Utils.rootDir2))

        // the Games tab lists it among the downloaded games
        val games = GameFragment()
        CatalogueTestSupport.host(games)
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(games.binding.recyclerView) as PagingDataAdapter<DlGame, *>
        // A new GameFragment reads the table fresh, so finding the row there shows the download is
        // stored for the Games tab.
        ScreenTestEnv.waitFor("Games tab row") { adapter.snapshot().items.any { it.gameId == "1002" } }
    }
}
