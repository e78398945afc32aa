/*
 * Holds one cheat code; only enabled and userTag can change.
 */
package com.valranex.common.entities

import java.io.Serializable

data class Cheat2(
    val code: String,
    val description: String,
    val id: Long = 0,
    var enabled: Boolean,
    var userTag: Int
) : Serializable
