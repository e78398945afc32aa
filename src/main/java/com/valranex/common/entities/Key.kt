/*
 * Describes one timed key event with its key code and its down and up times.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class Key(
    val id: Long,
    val keycode: Long,
    @SerializedName(value = "timeToDown") val timeToDown: Int,
    @SerializedName(value = "timeToUp") val timeToUp: Int
)
