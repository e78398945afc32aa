/*
 * Holds one game role read by Gson, mapping app_id to gameId and rolename to roleName.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class GameRoleListResp (
    val id: String,
    @SerializedName("app_id")
    val gameId: String,
    @SerializedName("rolename")
    val roleName: String,
    val image: String?
)
