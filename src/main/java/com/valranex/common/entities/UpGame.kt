/*
 * Mutable data class extending IGameInfo; every field has a default, and gameFile maps to JSON key
 * gamefile.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class UpGame(
    var gamestatus: Int = 0,
    var msg: String? = null,
    var screens: List<String> = emptyList(),

    @SerializedName("gamefile")
    var gameFile: String? = null,
    var description: String? = null,
    var shareReason: String? = null,
): IGameInfo()
