package com.zenverex.emulator64.vm

import com.valranex.common.entities.GameDiscussItem
import com.valranex.common.inet.xjHttp

/**
 * Loads one page of comments for the given game.
 */
internal suspend fun fetchCommentPage(
    gameId: String, page: Int, pageSize: Int
): List<GameDiscussItem>? {
    // A null body data is returned as null, not as an empty list.
    return xjHttp().getComment(gameId, page, pageSize).data
}
