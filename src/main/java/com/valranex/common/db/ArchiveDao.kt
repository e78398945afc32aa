/*
 * Room DAO over Archive rows: insert, find by md5, delete one or by game id, list all.
 */
package com.valranex.common.db

import androidx.room.Dao
import com.valranex.common.db.table.Archive

@Dao
interface ArchiveDao {
    suspend fun insertArchive(record: Archive)
    suspend fun findByMd5(md5: String): Archive?
    suspend fun deleteArchive(record: Archive)
    suspend fun deleteByGameId(gameId: String)
    suspend fun getAllArchives(): List<Archive>
}
