/*
 * Holds one key entry read from JSON by Gson, mapping app_id to gameId.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * Only key is mutable; it defaults to null.
 */
data class GameKeysListResp (
    val id: String,
    val title: String,
    val desc: String,
    val image: String?,
    @SerializedName("app_id")
    val gameId: String?,
    val roleId: String?,
    val isdirection: String?,
    val segment: Int?,
    val offset: Long?,
    val directionValue: Long?,
    val memLength: Int?,
    val sort: Int,
    var key: String? =null
)
