/*
 * Turns a tap on one of a key row's child buttons into the matching ButtonMappingActivity call,
 * chosen by the mode fixed at creation. Modes 1 and 2 remove mapping slot 0 or 1. Modes 0 and 3,
 * and any other mode, open the key dialog with different flags and view ids.
 */
package com.zenverex.emulator64.activities

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.R

class ButtonChildClickListener(
    val activity: ButtonMappingActivity,
    val mode: Int
) : BaseQuickAdapter.OnItemChildClickListener<Any> {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (mode) {
            0 -> {
                activity.showKeyDialog(position, 1, 1, R.id.btn_turbo_key)
            }
            1 -> {
                activity.removeMapping(position, 0, R.id.btn_remove_mapping)
            }
            2 -> {
                activity.removeMapping(position, 1, R.id.btn_remove_mapping2)
            }
            3 -> {
                activity.showKeyDialog(position, 0, 0, R.id.btn_combination_key)
            }
            else -> {
                activity.showKeyDialog(position, 1, 0, R.id.btn_custom_key)
            }
        }
    }
}
