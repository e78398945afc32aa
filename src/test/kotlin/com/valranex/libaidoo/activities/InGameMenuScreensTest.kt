/*
 * Tests each in-game menu screen end to end against a running catalogue game. Before each test, a
 * backend is started through CatalogueTestSupport and a user is logged in. A DlGame is stored in
 * the database and the cache, and the game is launched as the app launches it; RetroRunnerActivity
 * is built from the intent that launch started. openMenu taps the runner's menu toggle, open taps
 * an item and builds the screen it starts, and handBack passes the screen's result to the menu and
 * the menu's result to the runner. Tests check the effect in the game through NativeRunner memory,
 * the core's cheat list, or the runner's private macroKeys map. After each test, the rows, files,
 * login and backend are undone.
 */
package com.valranex.libaidoo.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.lorlaro.retrorunner.NativeRunner
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.lorlaro.retrorunner.RetroRunnerContentProvider
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.emulators.CommonEmulator
import kotlinx.coroutines.runBlocking
import com.valranex.libaidoo.R
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.adapter.MyArchiveFragment
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.emulator64.activities.SelectStageActivity
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import com.zenverex.libemucore.KeySprite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandInBackend
import java.io.File

/** The in-game menu's screens, opened from the menu of a running catalogue game, and what they do to the game. */
@RunWith(RobolectricTestRunner::class)
class InGameMenuScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: StandInBackend
    /**
     * Built once per test in startGame; every openMenu taps its toggle, and every handBack returns
     * results to it.
     */
    private lateinit var runner: RetroRunnerActivity
    /**
     * Set by openMenu and read by handBack, so a handBack must follow the openMenu that made its
     * menu.
     */
    private lateinit var menuIntent: Intent
    /**
     * The game's folder, named by its game id; it holds the ROM and the per-core save folder, and
     * it is wiped before and after each test.
     */
    private val dir = File(app.filesDir, "roms/1007001")
    // the game's combo keys, kept in the config dir, which outlives a test run
    private val sprites get() = File(PathUtils2.getConfigDir(), "game-1007001.keysprite")

    @Before
    fun startGame() {
        // Started first and stopped last in stopGame, so every screen a test opens can reach it
        // while the test runs.
        backend = CatalogueTestSupport.start()
        CatalogueTestSupport.login("menu-screens")
        Robolectric.setupContentProvider(RetroRunnerContentProvider::class.java, "com.zenverex.emulator64.retrorunner.RetroRunnerContentProvider")
        // a downloaded catalogue game (Dino Brawl) running in the emulator, with the app's in-game menu
        dir.deleteRecursively()
        // Together with the folder, the keysprite file is removed before the game starts, so combo
        // keys saved by an earlier run are not read back.
        sprites.delete()
        val rom = File(dir.apply { mkdirs() }, "dino.nes").apply { writeText("rom") }
        // saveDir points at dir, and the tests below expect the core's saves in dir's fceumm
        // folder.
        val game = DlGame(DlGame.SRC_INET, "dino.nes", dir.path, 1L, "dino.nes").apply {
            gameId = "1007001"; gameName = "Dino Brawl"; emuId = Emu.FC.id; emuCore = "fceumm"
        }
        // Inserted before launch and deleted by game id in stopGame.
        runBlocking { getDatabase().dlGameDao().insertAll(listOf(game)) }
        CacheDoubleStaticUtils.put("runningGame", game)
        // started as the app starts it
        ScreenTestEnv.fcCoreInstalled()
        // Launches the game the way the app does; the runner is then built from the intent that
        // launch started, so it gets the same extras the app passes.
        runBlocking { CommonEmulator(Emu.FC.id).launchGame(game, "fceumm", null) }
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity takes it on
        // the next line.
        ScreenTestEnv.waitFor("the game start") { shadowOf(app).peekNextStartedActivity() != null }
        runner = Robolectric.buildActivity(RetroRunnerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
    }

    @After
    fun stopGame() {
        // Teardown runs in the reverse of the setup order: runner, database row, files, login,
        // then backend.
        runner.finish()
        runBlocking { getDatabase().dlGameDao().deleteByGameId("1007001") }
        dir.deleteRecursively()
        sprites.delete()
        CatalogueTestSupport.logout()
        backend.stop()
    }

    /**
     * Runs all tasks queued on the main looper, such as work posted by clicks and by activity
     * setup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openMenu(): GameMenuActivity {
        // The toggle starts the menu as a new activity, and its intent is kept in menuIntent for
        // handBack.
        runner.findViewById<View>(com.lorlaro.retrorunner.R.id.rr_menu_fast_menu_toggle)!!.performClick()
        menuIntent = shadowOf(runner).nextStartedActivity
        return Robolectric.buildActivity(GameMenuActivity::class.java, menuIntent).setup().get()
    }

    /**
     * Titles come in child order, so an index into this list is also a child index of the flex
     * layout.
     */
    private fun GameMenuActivity.titles() = (0 until binding.flexLayout.childCount)
        .map { binding.flexLayout.getChildAt(it)!!.findViewById<TextView>(R.id.statusText)!!.text.toString() }

    /** Taps a menu item and returns the screen it starts, with the intent it was started with. */
    private fun <T : Activity> GameMenuActivity.open(titleRes: Int, cls: Class<T>): Pair<T, Intent> {
        // indexOf gives -1 for a missing title; getChildAt(-1) then returns null, and the click
        // fails with a NullPointerException.
        val index = titles().indexOf(getString(titleRes))
        binding.flexLayout.getChildAt(index).performClick()
        idle()
        val started = shadowOf(this).nextStartedActivity
        // Checking the class first makes a wrong item fail here rather than while the screen is
        // being built.
        assertEquals(cls.name, started.component!!.className)
        // The intent is returned too, since handBack needs it to match the screen's result to its
        // request.
        return Robolectric.buildActivity(cls, started).setup().get() to started
    }

    /** Hands a screen's result to the menu, and the menu's result to the game. */
    private fun GameMenuActivity.handBack(screen: Activity, screenIntent: Intent) {
        // The menu is expected to finish once it has the screen's result; its own result is then
        // passed to the runner under the intent that opened the menu.
        shadowOf(this).receiveResult(screenIntent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertTrue(isFinishing)
        shadowOf(runner).receiveResult(menuIntent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
        idle()
    }

    /** The runner's combo buttons (macro id to keys). */
    @Suppress("UNCHECKED_CAST")
    private fun macros(runner: RetroRunnerActivity) =
        RetroRunnerActivity::class.java.getDeclaredField("macroKeys").apply { isAccessible = true }.get(runner) as Map<Int, KeySprite>

    private fun pick(text: String) {
        // The dialog is waited for rather than read at once, as its list adapter may be set only
        // after the tap's posted work runs.
        ScreenTestEnv.waitFor("the list dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter != null }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Matches each item's toString against the text; first() throws if no item matches.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(null, position, position.toLong())
        idle()
    }

    private fun RecyclerView.tapRow(position: Int) {
        // Measures and lays out the list at 1080 by 1920 first, so its rows are bound and
        // findViewHolderForAdapterPosition has holders to return.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun stageSelectAndComboSkillsShowForADownloadedGame() {
        val titles = openMenu().titles()
        // Items 10 and 11 must be present for a game downloaded from the catalogue.
        assertTrue(app.getString(R.string.game_menu_item_10) in titles)
        assertTrue(app.getString(R.string.game_menu_item_11) in titles)
    }

    @Test
    fun aNewArchiveIsSavedInTheNextFreeSlotAndListedToLoad() {
        // the auto save and slot 1 are taken, in the folder of the game's core
        val saves = File(dir, "fceumm").apply { mkdirs() }
        // Slots 0 and 1 are taken, so the next free slot is 2, and the new archive must be written
        // as dino.state2.
        File(saves, "dino.state0").writeText("auto")
        File(saves, "dino.state1").writeText("one")
        val menu = openMenu()
        val (archives, started) = menu.open(R.string.game_menu_item_3, ArchivesInGameActivity::class.java)
        idle()
        // The toolbar action asks for a new archive, and the screen is expected to finish once it
        // has a result for the menu.
        archives.binding.toolbar.menu.performIdentifierAction(com.zenverex.emulator64.R.id.saveStateSync, 0)
        ScreenTestEnv.waitFor("the new archive") { archives.isFinishing }
        menu.handBack(archives, started)
        val state = File(saves, "dino.state2")
        // The state is written only after the runner gets the command, so the test waits for the
        // file.
        ScreenTestEnv.waitFor("the state file") { state.exists() }

        // Archives again: the new state is listed, and picked it is loaded into the game
        state.writeBytes(ByteArray(64) { (it * 5 + 1).toByte() })
        // the game takes no second menu request within half a second
        Thread.sleep(600)
        val again = openMenu()
        val (reopened, reopenedWith) = again.open(R.string.game_menu_item_3, ArchivesInGameActivity::class.java)
        idle()
        // The archive list belongs to the one MyArchiveFragment on the screen.
        val list = reopened.supportFragmentManager.fragments.filterIsInstance<MyArchiveFragment>().single().binding.recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(list) as androidx.paging.PagingDataAdapter<Archive, *>
        // Paging loads asynchronously, so the test waits until the snapshot holds the new state's
        // path.
        ScreenTestEnv.waitFor("the new archive listed") { adapter.snapshot().items.any { it.archivePath == state.path } }
        // The row is found by the archive's path, not by a fixed position, so other listed
        // archives don't shift it.
        list.tapRow(adapter.snapshot().items.indexOfFirst { it.archivePath == state.path })
        ScreenTestEnv.waitFor("the archive chosen") { reopened.isFinishing }
        again.handBack(reopened, reopenedWith)
        // Builds a Long from the first eight bytes with the first byte lowest; foldRight starts at
        // the last byte, and and 0xFF drops sign bits, so 1, 6, 11, ..., 36 gives
        // 0x241F1A15100B0601, matching how readMemory is compared.
        val head = state.readBytes().take(8).foldRight(0L) { b, acc -> (acc shl 8) or (b.toLong() and 0xFF) }
        ScreenTestEnv.waitFor("the archive in the game's memory") { NativeRunner.readMemory(0, 0, 8) == head }
    }

    @Test
    fun aSavedArchiveIsLoadedIntoTheGame() {
        // The pattern i*7+3 gives bytes 3, 10, 17, and so on, which differ from the pattern of the
        // other archive test.
        val state = File(dir, "boss.state").apply { writeBytes(ByteArray(64) { (it * 7 + 3).toByte() }) }
        // The archive row is put straight in the database and points at the file, so the list
        // shows it without a save through the game.
        val archive = Archive().apply {
            md5 = "md5-1007001"; gameId = "1007001"; gameName = "Dino Brawl"; emuId = Emu.FC.id; emuCore = "fceumm"
            archiveName = "before the boss"; archivePath = state.absolutePath; archiveSize = 64; shareTime = "2024-01-01 10:00"
        }
        runBlocking { getDatabase().archiveDao().insertArchive(archive) }
        try {
            val menu = openMenu()
            val (archives, started) = menu.open(R.string.game_menu_item_3, ArchivesInGameActivity::class.java)
            idle()
            val list = archives.supportFragmentManager.fragments.filterIsInstance<MyArchiveFragment>().single().binding.recyclerView
            ScreenTestEnv.waitFor("the saved archive") { CatalogueTestSupport.pagingAdapter(list).itemCount > 0 }
            list.tapRow(0)
            ScreenTestEnv.waitFor("the archive chosen") { archives.isFinishing }
            menu.handBack(archives, started)
            val head = state.readBytes().take(8).foldRight(0L) { b, acc -> (acc shl 8) or (b.toLong() and 0xFF) }
            // Same little-endian head of eight bytes as above, compared with the first eight bytes
            // of the core's memory.
            ScreenTestEnv.waitFor("the archive in the game's memory") { NativeRunner.readMemory(0, 0, 8) == head }
        } finally {
            // The row is removed even if a wait times out, so later tests don't list it.
            runBlocking { getDatabase().archiveDao().deleteArchive(archive) }
        }
    }

    @Test
    fun aChosenStageIsLoadedIntoTheGame() {
        val menu = openMenu()
        val (stages, started) = menu.open(R.string.game_menu_item_10, SelectStageActivity::class.java)
        val list = stages.binding.stageList
        // The backend is expected to list exactly three stages for this game.
        ScreenTestEnv.waitFor("the stages") { (list.adapter?.itemCount ?: 0) == 3 }
        // Taps the second stage; the screen finishes with the path of its downloaded file under
        // the file extra.
        list.tapRow(1)
        ScreenTestEnv.waitFor("the stage file") { stages.isFinishing }
        // the downloaded stage stays in the app's download folder; the next run downloads it again
        val file = File(shadowOf(stages).resultIntent.getStringExtra("file")!!).apply { deleteOnExit() }
        menu.handBack(stages, started)
        // For a stage, the menu answers the runner with cmd 19; ComboKeyActivity's result uses 25.
        assertEquals(19, shadowOf(menu).resultIntent.getIntExtra("cmd", 0))
        val head = file.readBytes().take(8).foldRight(0L) { b, acc -> (acc shl 8) or (b.toLong() and 0xFF) }
        ScreenTestEnv.waitFor("the stage in the game's memory") { NativeRunner.readMemory(0, 0, 8) == head }
    }

    @Test
    fun aCheatIsEnabledInTheCoreAndOpensForEditing() {
        // Added straight to the core and disabled, so the only way it can turn on is the Enable
        // pick below.
        val id = NativeRunner.addCheat("0x1234 0x56", "infinite lives", false)
        try {
            val (cheats, _) = openMenu().open(R.string.game_menu_item_4, CheatsInGameAutoSizeActivity::class.java)
            val list = cheats.binding.recyclerView
            ScreenTestEnv.waitFor("the cheats") { (list.adapter?.itemCount ?: 0) > 0 }
            // The row is found by cheat id, since the core's list may hold other cheats.
            val row = (0 until list.adapter!!.itemCount).first { (list.adapter as com.valranex.libaidoo.adapters.CheatsInGameAdapterAutoSize).items[it].id == id }
            list.tapRow(row)
            pick(app.getString(R.string.action_enable))
            // Enabling is checked in the core's own cheat list, not in the screen's adapter.
            ScreenTestEnv.waitFor("the cheat on in the core") { NativeRunner.getCheatList().single { it.id == id }.enabled }

            // Tapping the same row again opens the dialog a second time; Edit must start
            // OpCheatsInGameAutoSizeActivity.
            list.tapRow(row)
            pick(app.getString(R.string.action_edit))
            assertEquals(OpCheatsInGameAutoSizeActivity::class.java.name, shadowOf(cheats).nextStartedActivity.component!!.className)
        } finally {
            // Removes the cheat from the core even if a step fails, so it doesn't carry into other
            // tests.
            NativeRunner.removeCheat(id)
        }
    }

    @Test
    fun aComboSkillFromTheServerReachesTheGame() {
        val menu = openMenu()
        val (skills, started) = menu.open(R.string.game_menu_item_11, ComboSkillActivity::class.java)
        // The backend is expected to give exactly two combo skills for this game.
        ScreenTestEnv.waitFor("the combo skills") { (skills.binding.c.adapter?.itemCount ?: 0) == 2 }
        skills.binding.c.tapRow(0)
        // The first skill goes to set M1, which the runner then holds under macro id 313; M2 is
        // 314.
        pick("M1")
        skills.onBackPressedDispatcher.onBackPressed()
        // Back must finish the screen before its result is passed to the menu.
        assertTrue(skills.isFinishing)
        menu.handBack(skills, started)
        // The runner must hold the skill's three key codes, in order, under 313 without a restart.
        assertEquals(listOf(22L, 22L, 96L), macros(runner)[313]!!.keys.map { it.keyCode })
    }

    @Test
    fun comboKeysMadeInTheMenuReachTheGameAndItsNextStart() {
        val menu = openMenu()
        // Item 20 opens a set picker rather than a screen; ComboKeyActivity starts only after M2
        // is picked there.
        menu.binding.flexLayout.getChildAt(menu.titles().indexOf(app.getString(R.string.game_menu_item_20)))!!.performClick()
        idle()
        pick("M2")
        val started = shadowOf(menu).nextStartedActivity
        assertEquals(ComboKeyActivity::class.java.name, started.component!!.className)
        val keys = Robolectric.buildActivity(ComboKeyActivity::class.java, started).setup().get()
        idle()
        val codes = keys.comboAdapterLazy.value.items
        // Same taps as in ComboKeyTest: each key's row is found by its code, with a short sleep
        // and a looper drain between presses.
        for (code in listOf(KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_A)) {
            keys.binding.controlComboKey.findViewHolderForAdapterPosition(codes.indexOf(code))!!.itemView.performClick()
            Thread.sleep(120)
            idle()
        }
        keys.binding.toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        menu.handBack(keys, started)
        val bThenA = listOf(KeyEvent.KEYCODE_BUTTON_B.toLong(), KeyEvent.KEYCODE_BUTTON_A.toLong())
        // The runner has the new keys under 314 as soon as the menu's result arrives.
        assertEquals(bThenA, macros(runner)[314]!!.keys.map { it.keyCode })

        // the next start of the game gives them to the runner
        runBlocking { CommonEmulator(Emu.FC.id).launchGame(XJUtils2.getRunningGame()!!, "fceumm", null) }
        ScreenTestEnv.waitFor("the game start") { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RetroRunnerActivity::class.java.name, next.component!!.className)
        // The new intent's KEYSPRITES list must contain the 314 set with keys B then A.
        assertEquals(bThenA, next.getParcelableArrayListExtra<KeySprite>("KEYSPRITES")!!.single { it.macroId == 314 }.keys.map { it.keyCode })
    }
}
