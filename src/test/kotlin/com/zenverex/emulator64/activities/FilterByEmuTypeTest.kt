/*
 * Opens the game list for one emulator and exercises its search and category filter against the
 * catalogue backend from CatalogueTestSupport. gbaGames builds the screen from the intent that
 * FilterByEmuTypeActivity.start leaves on the home activity. It stores the screen's paging adapter
 * in the adapter field that names() reads. filterBy opens the filter dialog, picks one option by
 * its text and confirms.
 */
package com.zenverex.emulator64.activities

import android.os.Looper
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import com.valranex.common.Emu
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.R
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FilterByEmuTypeTest {
    /**
     * Set by gbaGames, and names() reads it, so gbaGames must run first in each test.
     */
    private lateinit var adapter: PagingDataAdapter<IGameInfo, *>

    /**
     * A set of the loaded names, so order and duplicates do not count.
     */
    private fun names() = adapter.snapshot().items.map { it.gameName }.toSet()

    private fun gbaGames(): FilterByEmuTypeActivity {
        CatalogueTestSupport.start()
        val home = CatalogueTestSupport.activity()
        // Called with the emulator whose id is 4. The intent it leads to is then taken from the
        // home activity's shadow.
        FilterByEmuTypeActivity.start(Emu.fromId(4)!!)
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(FilterByEmuTypeActivity::class.java, intent).setup().get()
        @Suppress("UNCHECKED_CAST")
        adapter = CatalogueTestSupport.pagingAdapter(activity.binding.recyclerView) as PagingDataAdapter<IGameInfo, *>
        // Polls until the first page has loaded.
        ScreenTestEnv.waitFor("games of the emulator") { adapter.itemCount > 0 }
        return activity
    }

    @Test
    fun anEmulatorTileListsOnlyThatEmulatorsGames() {
        gbaGames()
        assertEquals(setOf("Turbo Lane", "Gem Match"), names())
    }

    private fun FilterByEmuTypeActivity.filterBy(category: String) {
        // at a user's pace: the confirm button takes one tap a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.emuToolbar.menu.performIdentifierAction(R.id.iFilter, 0)
        assertTrue(filterDialog.isShowing)
        // The options list lives in the dialog's own view tree, not the activity's.
        val options = filterDialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        ScreenTestEnv.waitFor("the filter options") { options.childCount > 0 }
        // Each row's option TextView is matched by its text, and the first row that reads the
        // category is tapped; a category that no row shows makes first throw.
        options.children.map { it.findViewById<TextView>(R.id.option) }.first { it?.text == category }!!.performClick()
        // Confirming applies the picked category. The list reloads asynchronously, so callers wait
        // for the new names.
        filterDialog.findViewById<android.view.View>(R.id.fl_comfirm)!!.performClick()
    }

    @Test
    fun theFilterPicksACategoryAndClearShowsAllAgain() {
        val activity = gbaGames()
        activity.filterBy("Puzzle")
        // Of the two games, only Gem Match is in that category.
        ScreenTestEnv.waitFor("the puzzle game") { names() == setOf("Gem Match") }

        // a keyword that matches nothing empties the list; Clear lists all of the emulator's games again
        activity.binding.svGame.setQuery("zzz", false)
        // Each query change reloads the paged list, and zzz matches no game.
        ScreenTestEnv.waitFor("an empty list") { adapter.itemCount == 0 }
        // iClear drops both the keyword and the category.
        activity.binding.emuToolbar.menu.performIdentifierAction(R.id.iClear, 0)
        ScreenTestEnv.waitFor("all games again") { names() == setOf("Turbo Lane", "Gem Match") }
        // after Clear the same category can be picked again
        activity.filterBy("Puzzle")
        ScreenTestEnv.waitFor("the puzzle game again") { names() == setOf("Gem Match") }
    }
}
