/*
 * Holds one shared cheat entry read from JSON by Gson. Each property with alternate names takes
 * its value from whichever listed key the response uses, while serialization writes only the
 * primary name.
 */
package com.valranex.common.entities

import com.valranex.common.db.table.Cheat2
import com.google.gson.annotations.SerializedName

data class CheatResp(
    @SerializedName(value = "id", alternate = ["share_id"]) val id: String,
    @SerializedName("emucore") val emuCore: String?,
    val uid: String,
    @SerializedName(value = "app_id", alternate = ["gameid"]) val gameId: String,
    @SerializedName(value = "name", alternate = ["cheat_name"]) val name: String,
    @SerializedName(value = "codestr", alternate = ["cheat_content"]) val codeStr: String,
    @SerializedName(value = "goods", alternate = ["good"]) val goods: String,
    @SerializedName(value = "bads", alternate = ["bad"]) val bads: String,
    @SerializedName("statusstr") val statusStr: String?,
    val username: String,
    val avatar: String,
    @SerializedName("isgood") val isGood: String,
    @SerializedName("isbad") val isBad: String,
    val isRecommend: String,
    val cheatOptions: List<CheatOption>?,
    @Transient
    var downloaded: Boolean,
    @Transient
    var cheat: Cheat2?
)
