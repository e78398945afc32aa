/*
 * Sets the confirm button label from a selection count: plain selected text at zero, otherwise the
 * count formatted into the string.
 */
package com.zenverex.emulator64.fragment

import com.zenverex.emulator64.R

class ChoiceGameCountCallback(private val fragment: ChoiceGameFragment) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        if (p1 == 0) {
            fragment.binding.b.text = fragment.getString(R.string.selected)
        } else {
            fragment.binding.b.text = fragment.getString(R.string.selected_num, p1)
        }
    }

}
