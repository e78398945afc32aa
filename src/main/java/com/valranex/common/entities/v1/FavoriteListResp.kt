/*
 * The gamelist is nullable, so callers must tell an absent list from an empty one.
 */
package com.valranex.common.entities.v1

import androidx.annotation.Keep
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.IGameInfo

@Keep
data class FavoriteListResp(
    val gamelist: List<IGameInfo>?,
) : BaseResp<Unit>()
