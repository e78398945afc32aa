/*
 * Gson model pairing appName with appEnName, read from JSON key app_enname.
 */
package com.zenverex.emulator64.entities

import com.google.gson.annotations.SerializedName

data class SearchRankResp(
    val appName: String,
    @SerializedName("app_enname")
    val appEnName: String,
)
