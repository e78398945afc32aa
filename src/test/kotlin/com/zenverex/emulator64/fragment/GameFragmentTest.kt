/*
 * Checks the Games tab's own filtering. Three games are inserted directly into the dl_game table,
 * two from the network and one local, and two of their names start with "shelf". Typing the
 * keyword narrows the list, and the tabs then filter by source while the keyword stays applied;
 * the test deletes its rows at the end.
 */
package com.zenverex.emulator64.fragment

import androidx.paging.PagingDataAdapter
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.zenverex.emulator64.activities.ScreenTestEnv
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameFragmentTest {
    @Test
    fun myGamesListsTheStoredGamesByTabAndKeyword() {
        CatalogueTestSupport.start()
        runBlocking {
            getDatabase().dlGameDao().insertAll(listOf(
                DlGame(DlGame.SRC_INET).apply { gameId = "mine1"; gameName = "shelf alpha"; emuId = 1 },
                DlGame(DlGame.SRC_LOCAL).apply { gameId = "mine2"; gameName = "shelf beta"; emuId = 4 },
                DlGame(DlGame.SRC_INET).apply { gameId = "mine3"; gameName = "other gamma"; emuId = 1 }
            ))
        }
        val fragment = GameFragment()
        CatalogueTestSupport.host(fragment)
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(fragment.binding.recyclerView) as PagingDataAdapter<DlGame, *>
        // Sorted because the adapter's order is not what this test checks.
        fun names() = adapter.snapshot().items.map { it.gameName }.sorted()

        fragment.binding.searchView.setQuery("shelf", false)
        // Names come back with their first letter capitalised, so "shelf alpha" shows as "Shelf
        // alpha", and the third game drops out under the keyword.
        ScreenTestEnv.waitFor("keyword") { names() == listOf("Shelf alpha", "Shelf beta") }

        // Tab 1 keeps only the matching local game and tab 0 only the matching network game, with
        // the keyword still filtering out "other gamma".
        fragment.binding.tabLayout.getTabAt(1)!!.select()
        ScreenTestEnv.waitFor("local tab") { names() == listOf("Shelf beta") }
        fragment.binding.tabLayout.getTabAt(0)!!.select()
        ScreenTestEnv.waitFor("downloaded tab") { names() == listOf("Shelf alpha") }
        // rows without a file would break a later rescan of the saved games
        runBlocking { listOf("mine1", "mine2", "mine3").forEach { getDatabase().dlGameDao().deleteByGameId(it) } }
    }
}
