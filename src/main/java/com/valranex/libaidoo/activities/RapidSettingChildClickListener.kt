/*
 * Child-view click handler for two screens, chosen by index. Index 0 removes the tapped key from
 * the combo editor's inputKeys and resubmits the list. Any other index copies the tapped
 * checkbox's state into the rapid-fire setting at that position.
 */
package com.valranex.libaidoo.activities

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.base.BaseLorlaroActivity

class RapidSettingChildClickListener(
    private val activity: BaseLorlaroActivity<*>,
    private val index: Int
) : BaseQuickAdapter.OnItemChildClickListener<Any> {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int
    ) {
        when (index) {
            0 -> {
                val comboKeyActivity = activity as ComboKeyActivity
                // `position` must be within inputKeys or removeAt throws.
                comboKeyActivity.inputKeys.removeAt(position)
                comboKeyActivity.keyAdapter.submitList(comboKeyActivity.inputKeys)
            }
            else -> {
                // The cast requires the clicked child view to be a CheckBox.
                val b = (view as CheckBox).isChecked
                (activity as RapidFireSettingActivity).rapidSettings[position].enable = b
            }
        }
    }
}
