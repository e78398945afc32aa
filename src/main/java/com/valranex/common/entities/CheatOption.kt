/*
 * Cheat option that pairs a key with the name read from JSON keyname.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class CheatOption(
    val key: String,
    @SerializedName("keyname")
    val keyName: String
)
