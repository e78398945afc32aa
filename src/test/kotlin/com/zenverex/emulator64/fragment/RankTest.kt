/*
 * Checks the ranking tab against the test catalogue. The list must fill with seven games ordered
 * by downloads, highest first. Tapping the first row must open a GameDetailsFragment for that game
 * in the hosting activity.
 */
package com.zenverex.emulator64.fragment

import androidx.paging.PagingDataAdapter
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.activities.ScreenTestEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankTest {
    @Test
    fun rankingListsTheCatalogueMostDownloadedFirst() {
        CatalogueTestSupport.start()
        val rank = RankFragment()
        CatalogueTestSupport.host(rank)
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(rank.binding.recyclerView) as PagingDataAdapter<IGameInfo, *>
        // The wait ends only when exactly seven games are loaded.
        ScreenTestEnv.waitFor("ranked games") { adapter.itemCount == 7 }
        // snapshot() gives the loaded items in list order; only the first three names are checked.
        assertEquals(listOf("Block Drop", "Castle Quest", "Night Rally"), adapter.snapshot().items.take(3).map { it.gameName })
    }

    @Test
    fun aTapOnARowOpensTheGamesDetails() {
        CatalogueTestSupport.start()
        val rank = RankFragment()
        val activity = CatalogueTestSupport.host(rank)
        // A view holder for position 0 exists only once the row is laid out, so the test waits for
        // it before clicking.
        ScreenTestEnv.waitFor("the ranked rows") { rank.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        rank.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ScreenTestEnv.waitFor("the details") { activity.supportFragmentManager.fragments.any { it is GameDetailsFragment } }
        // The tapped row is the top-ranked game, so the details must open for that game's id and
        // no other details screen may be present.
        assertEquals("1002", activity.supportFragmentManager.fragments.filterIsInstance<GameDetailsFragment>().single().gameId)
    }
}
