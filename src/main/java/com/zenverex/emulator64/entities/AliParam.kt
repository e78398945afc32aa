/*
 * Holds a single params string as an immutable value object.
 */
package com.zenverex.emulator64.entities

data class AliParam(
    val params: String,
)
