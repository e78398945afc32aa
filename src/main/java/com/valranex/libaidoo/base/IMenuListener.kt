package com.valranex.libaidoo.base

import com.valranex.libaidoo.entries.GameMenuItem

/**
 * Contract for menu item handling in game menu activities.
 */
interface IMenuListener {
    /**
     * Called for menu items the base activity does not handle itself, such as reset.
     */
    fun onMenuItemSelected(item: GameMenuItem)
}
