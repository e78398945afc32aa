package com.zenverex.emulator64.vm

import com.valranex.common.entities.IGameInfo
import com.valranex.common.inet.xjHttp

/**
 * Loads one page of the favorite games list.
 */
internal suspend fun fetchFavoritePage(
    page: Int, pageSize: Int
): List<IGameInfo>? {
    // Null data from the response is passed through as null.
    return xjHttp().favoriteList(page, pageSize).data
}
