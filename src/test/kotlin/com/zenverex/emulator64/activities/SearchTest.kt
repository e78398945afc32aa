/*
 * Drives the search screen against the backend's catalogue: a typed keyword, a tapped hot-search
 * row and an ID search each lead to a different result. Each test calls searchScreen, which starts
 * the backend and clears cached answers before building SearchActivity, and then waits on the
 * result fragment's paging adapter or on the fragment list.
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.fragment.CatalogueTestSupport
import com.zenverex.emulator64.fragment.GameDetailsFragment
import com.zenverex.emulator64.fragment.SearchResultFragment
import com.zenverex.emulator64.fragment.SearchTipFragment
import com.zenverex.emulator64.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private fun searchScreen(): SearchActivity {
        CatalogueTestSupport.start()
        return Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    @Test
    fun searchFindsTheGameAndKeepsTheKeywordInTheHistory() {
        val activity = searchScreen()
        activity.binding.etSearch.setText("gem")
        activity.binding.tvSearch.performClick()

        val result = activity.supportFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()
        // The paging adapter fills from the backend off the main thread, so the list is polled
        // until it matches exactly.
        ScreenTestEnv.waitFor("search result") { result.pagingAdapter.snapshot().items.map { it.gameName } == listOf("Gem Match") }
        assertEquals(listOf("Gem Match"), result.pagingAdapter.snapshot().items.map { it.gameName })
        assertTrue(result.isVisible)
        // The keyword must be stored as the newest search history entry.
        assertEquals("gem", MMKVUtils.searchHistories.last())
    }

    @Test
    fun aHotSearchRowSearchesItsGame() {
        val activity = searchScreen()
        val tip = activity.supportFragmentManager.fragments.filterIsInstance<SearchTipFragment>().single()
        // Waits for both the data (seven names) and the laid-out rows, because the click below
        // needs an actual child view.
        ScreenTestEnv.waitFor("the hot list") { tip.hotAdapter.items.size == 7 && tip.binding.d.childCount > 0 }
        assertEquals(listOf("Block Drop", "Castle Quest", "Night Rally"), tip.hotAdapter.items.take(3))
        // Clicking the first row searches for that name, so the result should hold that single
        // game.
        tip.binding.d.getChildAt(0).performClick()

        val result = activity.supportFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()
        ScreenTestEnv.waitFor("search result") { result.pagingAdapter.snapshot().items.map { it.gameName } == listOf("Block Drop") }
    }

    @Test
    fun anIdSearchOpensTheGamesDetails() {
        val activity = searchScreen()
        // An "ID:" prefix opens that game's details instead of a result list, and the fragment's
        // gameId holds the digits after the prefix.
        activity.search("ID:1003")
        ScreenTestEnv.waitFor("details") { activity.supportFragmentManager.fragments.any { it is GameDetailsFragment } }
        assertEquals("1003", activity.supportFragmentManager.fragments.filterIsInstance<GameDetailsFragment>().single().gameId)
    }
}
