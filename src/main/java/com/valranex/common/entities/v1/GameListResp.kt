/*
 * Pairs a non-null gamelist with three nullable Classify groups, so only the groups need null
 * checks before use.
 */
package com.valranex.common.entities.v1

import androidx.annotation.Keep
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.Classify
import com.valranex.common.entities.IGameInfo

@Keep
data class GameListResp(
    val gamelist: List<IGameInfo>,
    val categorygroup: List<Classify>?,
    val emulatorgroup: List<Classify>?,
    val languagegroup: List<Classify>?
) : BaseResp<Unit>()
