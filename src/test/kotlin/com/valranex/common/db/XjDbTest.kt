/*
 * Round-trips DlGame rows through the app database's DlGame dao: two games are inserted, one is
 * read back by game id and by source, the count is checked, the core is updated, and both rows are
 * deleted. The database is shared with earlier tests, so the count is compared with a value read
 * first. The list by source is also filtered down to this test's ids.
 */
package com.valranex.common.db

import com.valranex.common.db.table.DlGame
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XjDbTest {
    @Test
    fun storesAndReadsBackADownloadedGame() = runBlocking {
        val dao = getDatabase().dlGameDao()
        val game = DlGame(DlGame.SRC_INET, "mario.zip", "/roms/g1", 5L, "mario.zip").apply {
            gameId = "g1"; gameName = "super mario"; emuId = 3; emuCore = "fceumm"
        }
        // the database is the app's one, shared with the tests that ran before
        val before = dao.count()
        dao.insertAll(listOf(game, DlGame(DlGame.SRC_LOCAL, "tetris.gb").apply { gameId = "g2"; gameName = "tetris" }))

        val back = dao.getByGameId("g1")!!
        // The name is stored as "super mario" and read back as "Super mario", so the stored name
        // is expected to come back with a capital first letter.
        assertEquals("Super mario", back.gameName)
        assertEquals("/roms/g1", back.saveDir)
        assertEquals(3, back.emuId)
        // Only g1 is an SRC_INET game, and g2 is SRC_LOCAL, so the query by source must give g1
        // alone once other tests' rows are filtered out.
        assertEquals(listOf("g1"), dao.getById(DlGame.SRC_INET).map { it.gameId }.filter { it == "g1" || it == "g2" })
        assertEquals(before + 2, dao.count())

        // The update returns the number of rows it changed, which is exactly one for this game id.
        assertEquals(1, dao.updateEmuCore("g1", "nestopia"))
        assertEquals("nestopia", dao.getByGameId("g1")!!.emuCore)
        dao.deleteByGameId("g1")
        assertNull(dao.getByGameId("g1"))
        // Removes the second row as well, so the shared database ends up with the count it had
        // before.
        dao.deleteByGameId("g2")
    }
}
