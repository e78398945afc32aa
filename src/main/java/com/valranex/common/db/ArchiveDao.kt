package com.valranex.common.db

import androidx.room.Dao
import com.valranex.common.db.table.Archive

@Dao
interface ArchiveDao {
    suspend fun insertArchive(record: Archive): Any
    /**
     * Takes a gameId, so every archive stored for that game is targeted.
     */
    suspend fun deleteArchiveById(gameId: String): Any
    suspend fun deleteArchive(record: Archive): Any
    suspend fun findArchive(gameId: String): Any
    suspend fun getAllArchives(): Any
}
