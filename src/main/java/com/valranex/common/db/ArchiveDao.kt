package com.valranex.common.db

import androidx.room.Dao
import com.valranex.common.db.table.Archive

@Dao
interface ArchiveDao {
    suspend fun insertArchive(record: Archive)
    /**
     * Takes a gameId, so every archive stored for that game is targeted.
     */
    suspend fun deleteArchiveById(gameId: String): Archive?
    suspend fun deleteArchive(record: Archive)
    suspend fun findArchive(gameId: String)
    suspend fun getAllArchives(): List<Archive>
}
