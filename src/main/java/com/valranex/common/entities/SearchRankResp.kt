/*
 * Immutable string pair; Gson fills appEnName from the JSON key app_enname.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class SearchRankResp(
    val appName: String,
    @SerializedName("app_enname")
    val appEnName: String
)
