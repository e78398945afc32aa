/*
 * Gson model extending IGameInfo; gameFile maps to JSON key gamefile, and every field has a
 * default.
 */
package com.zenverex.emulator64.entities

import com.valranex.common.entities.IGameInfo
import com.google.gson.annotations.SerializedName

data class UpGame(
    var gamestatus: Int = 0,
    var screens: List<String> = emptyList(),
    @SerializedName("gamefile")
    var gameFile: String? = null,
    var description: String? = null
) : IGameInfo()
