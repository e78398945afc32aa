/*
 * Room access to saved archive rows, keyed by md5: lookup by game and optional core, insert that
 * overwrites, full listing, and deletes of one row or all rows of a game.
 */
package com.zenverex.emulator64.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenverex.emulator64.entities.Archive

@Dao
interface ArchiveDao {
    /**
     * A null emuCore makes the bracketed condition true, so every archive of the game is returned;
     * a given core narrows the result to that core.
     */
    @Query("SELECT * FROM archive WHERE game_id = :gameId AND (:emuCore IS NULL OR emu_core = :emuCore)")
    suspend fun getByGameIdAndEmuCore(gameId: String, emuCore: String? = null): List<Archive>

    /**
     * An archive with an existing md5 overwrites the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(archive: Archive)

    @Query("SELECT * FROM archive")
    suspend fun getAll(): List<Archive>

    @Delete
    suspend fun delete(archive: Archive)

    @Query("DELETE FROM archive WHERE game_id = :gameId")
    suspend fun deleteAllByGameId(gameId: String)
}
