/*
 * Inserts lists of Cheat2 rows and looks up a single Cheat2 by its romId column.
 */
package com.valranex.common.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.valranex.common.db.table.Cheat2

@Dao
interface CheatDao {
    @Insert
    suspend fun insertCheats(cheats: ArrayList<Cheat2>)
    @Query("select * from Cheat2 where romId = :id")
    suspend fun getCheat(id: Int): Cheat2?
}
