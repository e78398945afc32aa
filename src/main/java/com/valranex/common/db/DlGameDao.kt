package com.valranex.common.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valranex.common.db.table.DlGame

@Dao
interface DlGameDao {

    /**
     * 分页查询游戏
     * 支持按来源筛选和按(原始名称或游戏名称)搜索
     */
    @Query("""
        SELECT * FROM (select origin_name, game_name, path_type,id, recent_play_time, cover, game_id,emu_types  from DL_Game Union ALL
            select origin_name, game_name, path_type,id, recent_play_time, cover, id as game_id,emu_types from Group_Game) game
        WHERE (:sourceType = 0 OR game.path_type =CASE :sourceType
             WHEN 1 THEN 0
             WHEN 2 THEN 1
             ELSE 0
           END
       )
          AND (:keyword = '' OR game_name LIKE '%' || :keyword || '%' OR origin_name LIKE '%' || :keyword || '%')
        ORDER BY
            CASE WHEN :sortBy = 'recentPlayTime' AND :sortOrder = 'asc' THEN recent_play_time END ASC,
            CASE WHEN :sortBy = 'recentPlayTime' AND :sortOrder = 'desc' THEN recent_play_time END DESC,
            CASE WHEN :sortBy = 'gameName' AND :sortOrder = 'asc' THEN game_name END ASC,
            CASE WHEN :sortBy = 'gameName' AND :sortOrder = 'desc' THEN game_name END DESC,
            CASE WHEN :sortBy = 'originName' AND :sortOrder = 'asc' THEN origin_name END ASC,
            CASE WHEN :sortBy = 'originName' AND :sortOrder = 'desc' THEN origin_name END DESC,
            CASE WHEN game.path_type = 1 THEN 0 ELSE 1 END,
            recent_play_time DESC,
            game_name ASC
    """)
    /**
     * Combines DL_Game and Group_Game rows. For Group_Game rows, id is returned as game_id.
     */
    fun getPagingSource(
        sourceType: Int, // 0:全部, 1:模拟器游戏, 2:外部游戏
        keyword: String,
        sortBy: String, // 排序字段: recentPlayTime, gameName, originName
        sortOrder: String // 排序方式: asc, desc
    ): PagingSource<Int, DlGame>

    /**
     * 统计游戏总数
     */
    @Query("SELECT COUNT(*) FROM DL_Game")
    fun count():Int

    /**
     * 根据ID获取游戏
     */
    @Query("SELECT * FROM DL_Game WHERE id=:id")
    suspend fun getById(id:Int): DlGame?

    /**
     * 获取游戏信息
     *
     * @param name 游戏名称
     * @return 游戏信息
     */
    @Query("SELECT * FROM DL_Game WHERE origin_name=:name limit 1")
    fun getByName(name:String):DlGame?

    /**
     * 统计游戏数量
     *
     * @param name 游戏名称
     * @param pf 游戏平台
     * @return 游戏数量
     */
    @Query("SELECT count(1) FROM DL_Game WHERE origin_name like '%'||:name||'%' and game_files like '%'||:pf||'%'")
    fun countByName(name:String,pf:String):Int

    /**
     * 插入游戏列表
     * @param games List<DlGame> 游戏列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(games:List<DlGame>)

    /**
     * 根据主键ID删除游戏
     */
    @Query("DELETE FROM DL_Game WHERE id=:gameId")
    suspend fun deleteByGameId(gameId:String)

    /**
     * 更新游戏最近游玩时间
     *
     * @param gameId 游戏ID
     * @param time 时间
     */
    @Query("UPDATE DL_Game SET recent_play_time = :time WHERE id = :gameId")
    fun updateTime(gameId: String, time: Long)

    /**
     *  根据ID查询游戏
     */
    @Query("SELECT * FROM DL_Game WHERE game_id=:gameId")
    suspend fun getByGameId(gameId:String): DlGame?
}
