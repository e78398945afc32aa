/*
 * Applies a filter choice to GameFragment: it sets the menu icon and, when the category or
 * emulator differs from the paging parameter, writes both values and submits the parameter so the
 * list reloads.
 */
package com.zenverex.emulator64.fragment

import android.view.MenuItem
import com.zenverex.emulator64.R

class GameFilterChangeCallback(val menuItem: MenuItem, val fragment: GameFragment) : (String?, String?, String?) -> Unit {

    override fun invoke(name: String?, system: String?, emulator: String?) {
        // The outline icon appears only when both name and emulator are null.
        this.menuItem.setIcon(if (name == null && emulator == null) R.drawable.ic_filter_outline else R.drawable.ic_filter)

        val isSameCategory = this.fragment.pagingParam.categoryId == name
        val change = this.fragment.pagingParam
        // Reloads only when the filter actually changed
        if (!isSameCategory || change.emuId != emulator) {
            // A null choice is stored as an empty string.
            change.categoryId = name ?: ""
            change.emuId = emulator ?: ""

            this.fragment.submitParam(change)
        }
    }
}
