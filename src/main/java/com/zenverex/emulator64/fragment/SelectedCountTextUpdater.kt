package com.zenverex.emulator64.fragment

import com.zenverex.emulator64.R

/**
 * Shows the selected count in the edit bar; zero gets its own string rather than the counted one,
 * and unticks the select-all box (a delete of the selection ends with zero).
 */
internal class SelectedCountTextUpdater(
    private val fragment: GameFragment
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 0) fragment.binding.selectAllCheckBox.isChecked = false
        fragment.binding.selectedCountText.text = if (p1 == 0) {
            fragment.getString(R.string.count_items_selected_all)
        } else {
            fragment.getString(R.string.count_items_selected, p1)
        }
    }
}
