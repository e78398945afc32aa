/*
 * Mutable data holder with two integer counts defaulting to 5 and 3, an enable flag off by
 * default, and an integer list that is empty by default but may be set to null.
 */
package com.valranex.libaidoo.entries

data class KeyTurbo2(
    var toDown: Int = 5,
    var toUp: Int = 3,
    var enable: Boolean = false,
    var enableKeys: List<Int>? = emptyList()
)
