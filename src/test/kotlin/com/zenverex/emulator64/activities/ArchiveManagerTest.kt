/*
 * Puts one downloaded game and one save archive for it straight into the database, then checks
 * that the archive manager lists the game and opens its archives. Both rows carry gameId ar1, the
 * same id that later travels in the started intent. A tap on the game's row starts
 * ArchiveOperateActivity, whose paging list must hold the seeded archive. The backend from
 * CatalogueTestSupport is stopped in finally whatever the outcome.
 */
package com.zenverex.emulator64.activities

import android.view.View
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.adapter.ArchiveManagerAdapter
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArchiveManagerTest {
    @Test
    fun aGameWithASavedArchiveIsListedAndOpensItsArchives() {
        val backend = CatalogueTestSupport.start()
        try {
            CatalogueTestSupport.logout()
            // a downloaded game and the archive row its in-game save keeps
            val saveDir = PathUtils2.getGameArchiveDir("ar1")
            // The ROM and the save state are written as files of 16 and 32 zero bytes; archiveSize
            // below matches the state file's 32 bytes.
            File(saveDir, "contra.nes").writeBytes(ByteArray(16))
            val state = File(saveDir, "contra.state1").apply { writeBytes(ByteArray(32)) }
            // runBlocking waits for both suspend DAO writes, so the rows exist before the activity
            // queries them.
            runBlocking {
                getDatabase().dlGameDao().insertAll(listOf(DlGame(DlGame.SRC_INET, "contra.nes", saveDir, 1L, "contra.nes").apply {
                    gameId = "ar1"; gameName = "Contra"; emuId = Emu.FC.id; emuCore = "fceumm"
                }))
                getDatabase().archiveDao().insertArchive(Archive().apply {
                    md5 = "md5-ar1"; gameId = "ar1"; gameName = "Contra"; emuId = Emu.FC.id; emuCore = "fceumm"
                    archiveName = "before the boss"; archivePath = state.absolutePath; archiveSize = 32; shareTime = "2024-01-01 10:00"
                })
            }

            val manager = Robolectric.buildActivity(ArchiveManagerActivity::class.java).setup().get()
            val list = manager.binding.archiveList
            val adapter = list.adapter as ArchiveManagerAdapter
            ScreenTestEnv.waitFor("the archive games") { adapter.items.isNotEmpty() }
            // Each adapter item is one game, and its appId holds the game id.
            assertEquals(listOf("ar1"), adapter.items.map { it.appId })
            // The RecyclerView is measured and laid out by hand at 1080×1920 so it creates a
            // holder for position 0, which the click needs.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The intent is read from the application's shadow, where the row's click records it.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(ArchiveOperateActivity::class.java.name, started.component?.className)
            assertEquals("ar1", started.getStringExtra("gameId"))

            val operate = Robolectric.buildActivity(ArchiveOperateActivity::class.java, started).setup().get()
            // CatalogueTestSupport reaches the paging adapter behind the operate screen's list
            // view b.
            val rows = CatalogueTestSupport.pagingAdapter(operate.binding.b)
            ScreenTestEnv.waitFor("the game's archives") { rows.itemCount > 0 }
            // snapshot holds only the items loaded so far. Each is cast to Archive to compare its
            // md5 and name with the seeded row.
            val archives = rows.snapshot().items.map { it as Archive }
            assertEquals(listOf("md5-ar1"), archives.map { it.md5 })
            assertEquals("before the boss", archives[0].archiveName)
        } finally {
            backend.stop()
        }
    }
}
