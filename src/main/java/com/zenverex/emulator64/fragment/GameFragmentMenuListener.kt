package com.zenverex.emulator64.fragment

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.valranex.common.permission.PermissionHelper
import com.gyf.immersionbar.OnKeyboardListener
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentGameBinding
import com.zenverex.emulator64.dialogs.BatchImportLocalGameDialog
import com.zenverex.emulator64.dialogs.ImportLocalGameDialog

class GameFragmentMenuListener(val fragment: BaseVMFragment) : Toolbar.OnMenuItemClickListener, SearchView.OnCloseListener , OnKeyboardListener {
    override fun onClose(): Boolean {
        (fragment as (GameFragment)).let {
            it.binding as (FragmentGameBinding)
        }.tl.visibility = View.VISIBLE
        // Returning false lets the search view go on with its default close handling.
        return false
    }

    override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val gameFragment = fragment as (GameFragment)
        when (item.itemId) {
            R.id.menu_search -> {
                // Throws if the filter dialog has not been set up yet.
                gameFragment.filterDialog!!.setSelected(
                    gameFragment.pagingParam.categoryId,
                    null,
                    gameFragment.pagingParam.emuId
                )
                gameFragment.filterDialog!!.show()
            }
            R.id.import_game -> {
                gameFragment.childFragmentManager.run {
                    // Passing a null tag shows the dialog without one, so repeated taps can stack
                    // copies.
                    ImportLocalGameDialog().show(this, null)
                }
            }
            R.id.batch_single_import -> {
                gameFragment.childFragmentManager.run {
                    BatchImportLocalGameDialog().show(this, null)
                }
            }
            R.id.menu_batch -> {
                // Batch mode is entered only when there are items to select.
                if (gameFragment.adapter.itemCount > 0) {
                    gameFragment.switchBatchMode(true)
                }
            }
            R.id.menu_batch_cancel -> {
                gameFragment.switchBatchMode(false)
            }
            R.id.game_share -> {
                PermissionHelper.requestStorage(
                    GameFragmentMenuListenerHelper.initViewAction(gameFragment)
                )
            }
        }
        // Every item counts as handled, including ids not listed above.
        return true
    }

}
