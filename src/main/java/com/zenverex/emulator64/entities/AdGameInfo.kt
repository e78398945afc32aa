/*
 * Wraps an optional Android64Ad so it can serve as an IGameInfo entry.
 */
package com.zenverex.emulator64.entities

import com.valranex.common.entities.Android64Ad
import com.valranex.common.entities.IGameInfo

data class AdGameInfo(
    val ad: Android64Ad? = null,
) : IGameInfo()
