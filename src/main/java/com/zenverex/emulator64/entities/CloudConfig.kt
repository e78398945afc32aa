/*
 * Gson fills enableApk from the JSON key notapk, defaulting to false.
 */
package com.zenverex.emulator64.entities

import com.google.gson.annotations.SerializedName

data class CloudConfig(
    @SerializedName("notapk") val enableApk:Boolean = false
)
