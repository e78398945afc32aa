/*
 * Drives the Games tab's row actions against the real database. Each test inserts DlGame rows and
 * filters the tab by a word that only its own rows contain. It waits until the paging adapter and
 * the drawn rows agree, then taps a control and checks the dialog, started screen or database
 * state that follows. Rows are removed again in finally blocks, except in the select-all test,
 * whose own delete step removes them. The rescan test records the saved ids beforehand so its
 * cleanup uninstalls only what the rescan brought back.
 */
package com.zenverex.emulator64.fragment

import android.content.DialogInterface
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.paging.PagingDataAdapter
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.JRouteUtil
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.emulator64.activities.ToUploadActivity
import com.zenverex.emulator64.databinding.ItemMyGameBinding
import com.zenverex.emulator64.dialogs.ShareGameDialog
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Games tab's rows: share QR, upload, select all and delete, and the empty list's rescan. */
@RunWith(RobolectricTestRunner::class)
class GameRowActionsTest {
    /**
     * Rows made here name only their file, with no save directory. gameName carries the word each
     * test filters on, so rows left by other tests stay out of the list.
     */
    private fun game(id: String, name: String) = DlGame(DlGame.SRC_INET, "$id.nes").apply { gameId = id; gameName = name; emuId = 1 }

    /** The Games tab filtered to [keyword], with its paging adapter. */
    private fun games(keyword: String): Pair<GameFragment, PagingDataAdapter<*, *>> {
        val fragment = ScreenTestEnv.gamesTab()
        // With submit false the text is only set, not submitted; the tests rely on the tab
        // filtering on the text change alone.
        fragment.binding.searchView.setQuery(keyword, false)
        return fragment to CatalogueTestSupport.pagingAdapter(fragment.binding.recyclerView)
    }

    /**
     * Binds only the row views now attached to the list, which is why callers first wait for
     * childCount as well as itemCount.
     */
    private fun rows(fragment: GameFragment) = fragment.binding.recyclerView.let { list -> (0 until list.childCount).map { ItemMyGameBinding.bind(list.getChildAt(it)) } }

    @Test
    fun shareOnARowShowsTheGamesDownloadLinkAsQr() {
        CatalogueTestSupport.start()
        ScreenTestEnv.allFilesAccess()
        runBlocking { getDatabase().dlGameDao().insertAll(listOf(game("row1", "parcel ship"))) }
        try {
            val (fragment, adapter) = games("parcel")
            // itemCount alone is not enough: row views are laid out after the data arrives, and a
            // click needs a bound view.
            ScreenTestEnv.waitFor("the row") { adapter.itemCount == 1 && fragment.binding.recyclerView.childCount == 1 }
            // single() fails the test if the filter let more than one row through.
            rows(fragment).single().shareText.performClick()

            // The cast fails the test if the latest dialog is of another kind.
            val dialog = ShadowDialog.getLatestDialog() as ShareGameDialog
            // the link the app routes: a scanning phone downloads this game
            val link = Uri.parse(dialog.url)
            assertEquals(JRouteUtil.host, link.host)
            assertEquals("/downloadGame", link.path)
            assertEquals("row1", link.getQueryParameter("gameId"))
            // The QR image is set after the dialog opens, so the test waits for the drawable
            // instead of reading it at once.
            ScreenTestEnv.waitFor("the QR code") { dialog.binding.ivQrCode.drawable != null }
            dialog.dismiss()
        } finally {
            // Removed in finally so the row does not show up in later tests' lists.
            runBlocking { getDatabase().dlGameDao().deleteByGameId("row1") }
        }
    }

    @Test
    fun uploadOnARowOpensTheUploadScreenForThatGame() {
        CatalogueTestSupport.start()
        ScreenTestEnv.allFilesAccess()
        // Logged in before the tap and logged out again in finally, so other tests start signed
        // out.
        CatalogueTestSupport.login("row uploader")
        runBlocking { getDatabase().dlGameDao().insertAll(listOf(game("up1", "kite rider"))) }
        try {
            val (fragment, adapter) = games("kite")
            ScreenTestEnv.waitFor("the row") { adapter.itemCount == 1 && fragment.binding.recyclerView.childCount == 1 }
            rows(fragment).single().uploadText.performClick()
            // Takes started activities until the queue returns null and keeps the last one, so
            // screens queued earlier do not mask the upload screen. last() throws if nothing was
            // started.
            val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last()
            assertEquals(ToUploadActivity::class.java.name, started.component!!.className)
            assertEquals("up1", started.getStringExtra("gameId"))
        } finally {
            runBlocking { getDatabase().dlGameDao().deleteByGameId("up1") }
            CatalogueTestSupport.logout()
        }
    }

    @Test
    fun selectAllInEditModeDeletesEveryGame() {
        CatalogueTestSupport.start()
        ScreenTestEnv.allFilesAccess()
        runBlocking { getDatabase().dlGameDao().insertAll(listOf(game("sel1", "marble one"), game("sel2", "marble two"))) }
        val (fragment, adapter) = games("marble")
        ScreenTestEnv.waitFor("the rows") { adapter.itemCount == 2 && fragment.binding.recyclerView.childCount > 0 }
        // Switches the tab into edit mode through the toolbar's batch item before anything is
        // chosen.
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.menu_batch, 0)
        assertEquals(fragment.getString(R.string.count_items_selected_all), fragment.binding.selectedCountText.text.toString())
        fragment.binding.selectAllCheckBox.performClick()
        // The check marks appear only after the rows are rebound, so the test waits for every
        // attached row's checkbox.
        ScreenTestEnv.waitFor("the rows drawn checked") { rows(fragment).all { it.checkBox.isChecked } }
        // selectedMap is keyed by gameId; both filtered rows must be chosen and nothing else.
        assertEquals(mapOf("sel1" to true, "sel2" to true), fragment.adapter.selectedMap)
        assertEquals("2 selected", fragment.binding.selectedCountText.text.toString())

        // The count text acts as the delete button: tapping it opens the confirmation checked
        // next.
        fragment.binding.selectedCountText.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(fragment.getString(R.string.delete_batch), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deletion runs asynchronously, so the database is polled, with runBlocking inside
        // each check.
        ScreenTestEnv.waitFor("both games deleted") {
            runBlocking { getDatabase().dlGameDao().getByGameId("sel1") == null && getDatabase().dlGameDao().getByGameId("sel2") == null }
        }
        // After the delete, the adapter empties and the count text falls back to its select-all
        // string.
        ScreenTestEnv.waitFor("the empty list and count") { adapter.itemCount == 0 && fragment.binding.selectedCountText.text.toString() == fragment.getString(R.string.count_items_selected_all) }
        assertEquals(false, fragment.binding.selectAllCheckBox.isChecked)
        assertEquals(fragment.getString(R.string.select_all), fragment.binding.tvSelect.text.toString())
    }

    @Test
    fun rescanOnTheEmptyListBringsBackAGameStillOnStorage() {
        CatalogueTestSupport.start()
        ScreenTestEnv.allFilesAccess()
        val app = RuntimeEnvironment.getApplication()
        // a game the app saved, whose row is gone while its file stays on storage
        val dir = File(SP2Utils.rootDir2, "roms/scan1").apply { mkdirs() }
        File(dir, "comet.nes").writeText("rom")
        // Records the gameIds that getById(-1) returns before the test, so cleanup can tell the
        // rescan's additions from rows that were already there.
        val before = runBlocking { getDatabase().dlGameDao().getById(-1).map { it.gameId }.toSet() }
        runBlocking {
            // The row goes in through Game2Utils.insertGame but comes out through the DAO alone,
            // so comet.nes stays in dir with no row for it.
            Game2Utils.insertGame(DlGame(DlGame.SRC_INET, "comet.nes", dir.path, 3L, "comet.nes").apply { gameId = "scan1"; gameName = "comet hunt"; emuId = 1 })
            getDatabase().dlGameDao().deleteByGameId("scan1")
        }
        try {
            val (fragment, adapter) = games("comet")
            // state_btn is looked up on every call because the empty-state view may not exist yet,
            // and it counts only while shown.
            val empty = { fragment.requireView().findViewById<TextView>(R.id.state_btn)?.takeIf { it.isShown } }
            ScreenTestEnv.waitFor("the empty list") { adapter.itemCount == 0 && empty() != null }
            empty()!!.performClick()
            // One item means the rescan restored exactly the single row that matches comet.
            ScreenTestEnv.waitFor("the rescanned game") { adapter.itemCount == 1 }
            assertNotNull(runBlocking { getDatabase().dlGameDao().getByGameId("scan1") })
        } finally {
            // the rescan restores every saved game still on storage: those the test found absent go
            // again, with their files
            runBlocking {
                // uninstall takes a DlGame, so each listed row is cast to one.
                getDatabase().dlGameDao().getById(-1).filter { it.gameId !in before }.forEach { Game2Utils.uninstall(it as DlGame) }
            }
        }
    }
}
