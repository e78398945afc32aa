/*
 * Holds a remote configuration flag that Gson reads from the JSON key "notapk".
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class CloudConfig(

    @SerializedName("notapk")
    val enableApk: Boolean = false

)
