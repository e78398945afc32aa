/*
 * Dispatches GameFragment button clicks by index. Index 0 rescans once storage permission is
 * granted, 1 and 2 ask for confirmation before clearing or batch deleting, and any other index
 * hides the tab layout. The confirmations pass GameFragmentStateCallback index 0, which deletes
 * all items, or index 2, which deletes the selected items.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import com.valranex.common.permission.PermissionHelper
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.FragmentGameBinding
import com.zenverex.emulator64.utils.XJUtils

class GameFragmentClickListener(val fragment: GameFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> PermissionHelper.requestStorage { fragment.onRescanClicked() }
            1 -> {
                // No dialog opens when the list is empty.
                if (fragment.adapter.itemCount != 0) {
                    XJUtils.showMessageDialog(
                        R.string.clear_all, GameFragmentStateCallback(fragment, 0))
                }
            }
            2 -> {
                // Counts the checked games before asking to delete them
                (fragment.adapter.selectedMap.filterValues { it }).run {
                    // Entries mapped to false are not counted, so the dialog opens only when at
                    // least one game is checked.
                    if (size != 0) {
                        XJUtils.showMessageDialog(
                            R.string.delete_batch, GameFragmentStateCallback(fragment, 2))
                    }
                }
            }
            else -> {
                (fragment.binding as (FragmentGameBinding)).tabLayout.visibility = View.GONE
            }
        }
    }
}
