/*
 * Opens the details sheet for a catalogue game and checks its info text and its tabs, then toggles
 * the favourite button for a signed-in user. open starts the backend, shows the sheet in a themed
 * activity and waits until the fragment is attached; favouriteIcon reads which drawable resource
 * the button shows through the Robolectric shadow.
 */
package com.zenverex.emulator64.fragment

import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ScreenTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameDetailsTest {
    private fun open(gameId: String): GameDetailsFragment {
        CatalogueTestSupport.start()
        val activity = CatalogueTestSupport.activity()
        GameDetailsFragment.show(activity.supportFragmentManager, gameId)
        ScreenTestEnv.waitFor("details sheet") { activity.supportFragmentManager.fragments.any { it is GameDetailsFragment } }
        return activity.supportFragmentManager.fragments.filterIsInstance<GameDetailsFragment>().single()
    }

    /**
     * createdFromResId is the resource id the drawable was loaded from, or null when the button
     * has no drawable.
     */
    private fun GameDetailsFragment.favouriteIcon() = binding.favoriteButton.drawable?.let { shadowOf(it).createdFromResId }

    @Test
    fun detailsShowTheChosenGame() {
        val details = open("1002")
        ScreenTestEnv.waitFor("game info") { details.binding.gameInfoBig.text.isNotEmpty() }
        // The info line must end with the genre after a "| " separator.
        assertTrue(details.binding.gameInfoBig.text.endsWith("| Puzzle"))
        assertEquals(3, details.binding.tabLayout.tabCount)
    }

    @Test
    fun favouriteButtonTogglesTheGameInTheUsersFavourites() {
        val details = open("1004")
        // The account is stored after the sheet opens and before the favourite clicks.
        CatalogueTestSupport.login("fan")
        ScreenTestEnv.waitFor("game info") { details.binding.gameInfoBig.text.isNotEmpty() }

        details.binding.favoriteButton.performClick()
        // icon_favorite marks a favourite; the second click must bring back the other icon.
        ScreenTestEnv.waitFor("favourite") { details.favouriteIcon() == R.drawable.icon_favorite }
        details.binding.favoriteButton.performClick()
        ScreenTestEnv.waitFor("not favourite") { details.favouriteIcon() == R.drawable.ic_xjmanager_game_info_favorite }
    }
}
