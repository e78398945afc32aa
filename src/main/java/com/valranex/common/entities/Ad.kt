/*
 * Holds three ad lists parsed by Gson, each read from its lowercase JSON key through
 * SerializedName.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class Ad(
    @SerializedName("android64indextop")
    val android64IndexTop: List<Android64Ad>,
    @SerializedName("android64recommend")
    val android64Recommend: List<Android64Ad>,
    @SerializedName("androidindexpop")
    val androidIndexPop: List<Android64Ad>
)
