/*
 * Reads and writes the dl_game table for downloaded games. The paging query shows games newest
 * first by lastTime, and each of its filters is switched off by a sentinel: an empty emuId,
 * categoryId or keyword, or a src of -1, makes that clause true for every row. For example, src 2
 * with all strings empty returns only src 2 games, and keyword "zel" matches any game_name
 * containing it. insertAll replaces rows on conflict, and updateEmuCore returns the number of rows
 * it changed, which is 0 for an unknown game_id.
 */
package com.valranex.common.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo

/**
 * count, findByGameId, updateEmuCore and updateTime are plain blocking calls, unlike the suspend
 * methods, and Room rejects them on the main thread unless the database was built to allow it.
 */
@Dao
interface DlGameDao {

    /**
     * 分页查询游戏
     * 支持按来源筛选和按(原始名称或游戏名称)搜索
     */
    @Query("SELECT * FROM dl_game WHERE (:emuId = '' OR emu_id = :emuId) AND (:src = -1 OR src = :src) AND (:keyword = '' OR game_name LIKE '%' || :keyword || '%') AND (:categoryId = '' OR :categoryId = category_id) ORDER BY lastTime DESC")
    fun getPagingSource(
        src: Int, // -1:全部
        categoryId: String,
        emuId: String,
        keyword: String
    ): PagingSource<Int, DlGame>

    /**
     * 统计游戏总数
     */
    @Query("SELECT COUNT(*) FROM dl_game")
    fun count():Int

    /**
     * 根据ID获取游戏
     */
    @Query("SELECT * FROM dl_game WHERE :src = -1 OR src = :src")
    suspend fun getById(src:Int): List<IGameInfo>

    /**
     * 获取游戏信息
     *
     * @param gameId 游戏ID
     * @return 游戏信息
     */
    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun findByGameId(gameId:String):DlGame?

    /**
     * 统计游戏数量
     *
     * @param name 游戏名称
     * @param pf 游戏平台
     * @return 游戏数量
     */
    @Query("UPDATE dl_game SET emu_core = :emuCore WHERE game_id = :gameId")
    fun updateEmuCore(gameId:String,emuCore:String?):Int

    /**
     * 插入游戏列表
     * @param games List<DlGame> 游戏列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(games:List<DlGame>)

    /**
     * 根据主键ID删除游戏
     */
    @Query("DELETE FROM dl_game WHERE game_id = :gameId")
    suspend fun deleteByGameId(gameId:String)

    /**
     * 更新游戏最近游玩时间
     *
     * @param gameId 游戏ID
     * @param time 时间
     */
    @Query("UPDATE dl_game SET lastTime = :time WHERE game_id = :gameId")
    fun updateTime(gameId: String, time: Long)

    /**
     *  根据ID查询游戏
     */
    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    suspend fun getByGameId(gameId:String): DlGame?
}
