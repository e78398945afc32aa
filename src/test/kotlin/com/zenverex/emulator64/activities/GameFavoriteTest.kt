/*
 * Checks the favourites screen end to end. A user is logged in against the catalogue backend, two
 * games are marked as favourites through the HTTP service, and then the activity is built. Its
 * paging adapter is polled until both games appear. The backend start and the login must run
 * before the favourites are set, because the favourite calls act for the logged-in user.
 */
package com.zenverex.emulator64.activities

import androidx.paging.PagingDataAdapter
import com.valranex.common.entities.IGameInfo
import com.valranex.common.inet.xjHttpService
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameFavoriteTest {
    @Test
    fun favouritesScreenListsTheUsersFavouriteGames() {
        CatalogueTestSupport.start()
        CatalogueTestSupport.login("collector")
        runBlocking {
            // Each call must answer status 1, or the list below would not hold both games.
            assertEquals(1, xjHttpService().favoriteUpdate("1001").status)
            assertEquals(1, xjHttpService().favoriteUpdate("1005").status)
        }

        val activity = Robolectric.buildActivity(GameFavoriteActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(activity.binding.favoriteList) as PagingDataAdapter<IGameInfo, *>
        // Paging fills the adapter asynchronously, so the count is polled instead of being read
        // right after setup.
        ScreenTestEnv.waitFor("favourites") { adapter.itemCount == 2 }
        assertEquals(setOf("Star Runner", "Gem Match"), adapter.snapshot().items.map { it.gameName }.toSet())
    }
}
