/*
 * Gson-mapped game entry carrying emulator details, an archive count and a checksum list.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * The id and name read game_id and game_name, or their app_ and camelCase alternates.
 */
data class ArchiveGame(
    @SerializedName(alternate = ["app_id", "appId"], value = "game_id")
    val appId : String,
    @SerializedName(alternate = ["app_name", "appName"], value = "game_name")
    var appName : String,
    @SerializedName("emulatorid")
    var emuId : Int?,
    var icon : String? = null,
    val emulatorName : String? = null,
    var archiveCount : Int = 1,
    val md5List : List<String>? = null
)
