/*
 * Holds one game menu entry: icon and title resource ids, a cmd value and a mutable status that
 * defaults to 0.
 */
package com.valranex.libaidoo.entries

data class GameMenuItem(
        val id: Int,
        val hasArgs: Boolean,
        var icoResId: Int,
        var titleResId: Int,
        val cmd: Int,
        var status: Int = 0,
)
