/*
 * Handles clicks in three ways chosen by mode: 0 and 1 open the keyboard for the binding's b or c
 * view, and any other mode makes the activity save and finish.
 */
package com.valranex.libaidoo.activities

import android.view.View
import com.valranex.common.extension.showKeyboard
import com.valranex.libaidoo.databinding.ActivityRapidFireSettingBinding

class RapidFireClickHandler(
    private val mode: Int,
    private val activity: RapidFireSettingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The cast assumes activity.binding holds an ActivityRapidFireSettingBinding, and
                // it throws ClassCastException otherwise.
                val binding = activity.binding as ActivityRapidFireSettingBinding
                binding.b.showKeyboard()
            }

            1 -> {
                val binding = activity.binding as ActivityRapidFireSettingBinding
                binding.c.showKeyboard()
            }

            else -> {
                activity.saveAndFinish()
            }
        }
    }
}
