/*
 * Non-null type, name and icon strings, plus recommend, mini and a news list, all Mini.
 */
package com.valranex.common.entities.v1

import androidx.annotation.Keep

@Keep
data class EmulatorVersionList(
    val type: String,
    val name: String,
    val icon: String,
    val recommend: Mini,
    val mini: Mini,
    val news: List<Mini>
)
