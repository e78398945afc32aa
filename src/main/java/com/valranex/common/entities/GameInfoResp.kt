/*
 * Wraps optional game details and related entries in a BaseResp subclass; either list or details
 * may be null.
 */
package com.valranex.common.entities

import com.valranex.common.entities.v1.Relate

data class GameInfoResp(
    val gameinfo: GameInfo?,
    val relates: List<Relate>?
) : BaseResp<Unit>()
