/*
 * Room access to the dl_game table, keyed by game_id: single lookups, a filtered paged list,
 * inserts, in-place changes of name or core, and deletes by source, id or id list. Sentinel
 * defaults, -1 for src and the empty string for text filters, switch a filter off inside the SQL
 * itself, so callers never need separate queries per filter combination.
 */
package com.zenverex.emulator64.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenverex.emulator64.entities.DlGame

@Dao
interface DlGameDao {
    /**
     * Blocking twin of getById. Room rejects non-suspending queries on the main thread unless
     * main-thread queries were allowed when the database was built.
     */
    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun getById2(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    suspend fun getById(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE :src = -1 OR src = :src")
    suspend fun getAll(src: Int = -1): List<DlGame>

    /**
     * Each filter is skipped when its argument holds its default. For example, emuId '', src -1,
     * categoryId '' and keyword 'mar' return every game whose name contains 'mar'. Room
     * invalidates the returned source when dl_game changes.
     */
    @Query("SELECT * FROM dl_game WHERE (:emuId = '' OR emu_id = :emuId) AND (:src = -1 OR src = :src) AND (:keyword = '' OR game_name LIKE '%' || :keyword || '%') AND (:categoryId = '' OR :categoryId = category_id) ")
    fun getAllBy(emuId: String = "", keyword: String = "", src: Int = -1, categoryId: String = ""): PagingSource<Int, DlGame>

    /**
     * Uses the default abort strategy, so a second row with the same game_id raises a constraint
     * error; replace overwrites instead.
     */
    @Insert
    suspend fun insert(dlGame: DlGame)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(dlGame: DlGame)

    /**
     * Returns the number of rows changed, which is 0 when no game has that id.
     */
    @Query("UPDATE dl_game SET game_name = :gameName WHERE game_id = :gameId")
    fun updateGameNameById(gameId: String, gameName: String): Int

    /**
     * A null core clears the column.
     */
    @Query("UPDATE dl_game SET emu_core = :emuCore WHERE game_id = :gameId")
    fun updateCoreNameById(gameId: String, emuCore: String?): Int

    @Query("DELETE FROM dl_game WHERE src = :src")
    suspend fun deleteBySrc(src: Int)

    @Query("DELETE FROM dl_game WHERE game_id = :gameId")
    suspend fun deleteById(gameId: String)

    @Query("DELETE FROM dl_game WHERE game_id IN (:gameIds)")
    suspend fun deleteByIds(gameIds: List<String>)

    @Query("SELECT COUNT(*) FROM dl_game")
    fun count(): Int
}
