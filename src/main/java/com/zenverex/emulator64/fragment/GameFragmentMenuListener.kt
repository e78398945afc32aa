/*
 * Handles GameFragment's toolbar menu, the closing of its search view and keyboard changes, all
 * through one listener that casts the fragment to GameFragment. Menu items open the filter or
 * import dialogs, switch batch edit mode, or start the share screen once storage permission is
 * granted.
 */
package com.zenverex.emulator64.fragment

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.permission.PermissionHelper
import com.gyf.immersionbar.OnKeyboardListener
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentGameBinding
import com.zenverex.emulator64.dialogs.BatchImportLocalGameDialog
import com.zenverex.emulator64.dialogs.ImportLocalGameDialog

class GameFragmentMenuListener(val fragment: BaseVMFragment<*, *>) : Toolbar.OnMenuItemClickListener, SearchView.OnCloseListener , OnKeyboardListener {
    /**
     * Closing the search brings back the tab layout that the search hid.
     */
    override fun onClose(): Boolean {
        (fragment as (GameFragment)).let {
            it.binding as (FragmentGameBinding)
        }.tabLayout.visibility = View.VISIBLE
        // Returning false lets SearchView run its default close behaviour of clearing and
        // collapsing.
        return false
    }

    /**
     * Keyboard changes have no effect.
     */
    override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val gameFragment = fragment as (GameFragment)
        when (item.itemId) {
            R.id.game_menu_filter -> {
                // filterDialog must be set by now, or !! throws. The dialog pre-selects the
                // current category and emulator, with null passed as the middle choice.
                gameFragment.filterDialog!!.markSelected(
                    gameFragment.pagingParam.categoryId,
                    null,
                    gameFragment.pagingParam.emuId
                )
                gameFragment.filterDialog!!.show()
            }
            R.id.action_bar_add_local -> {
                gameFragment.childFragmentManager.run {
                    ImportLocalGameDialog().show(this, null)
                }
            }
            R.id.action_bar_add -> {
                gameFragment.childFragmentManager.run {
                    BatchImportLocalGameDialog().show(this, null)
                }
            }
            R.id.menu_batch -> {
                // Edit mode is entered only when the list has items.
                if (gameFragment.adapter.itemCount > 0) {
                    gameFragment.setEditMode(true)
                }
            }
            R.id.game_menu_cancel -> {
                gameFragment.setEditMode(false)
            }
            R.id.game_share -> {
                PermissionHelper.requestStorage {
                    // The activity is named by a string, so renaming that class is not checked at
                    // compile time.
                    ActivityUtils.startActivity(gameFragment.requireContext().packageName, "com.zenverex.emulator64.activities.GameShareActivity")
                }
            }
        }
        // Every item, including ids not handled here, is reported as consumed.
        return true
    }

}
