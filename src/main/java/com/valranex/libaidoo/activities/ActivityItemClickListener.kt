/*
 * Routes list-item taps to one of two screens, chosen by the index fixed at construction. Index 0
 * treats the activity as the combo-key editor and the tapped item as a key code. Any other index
 * treats the activity as the game menu and passes the tapped entry on. Each branch casts the
 * activity, so the index must match the activity's type or the cast throws.
 */
package com.valranex.libaidoo.activities

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.adapters.ComboKeyAdapter2
import com.valranex.libaidoo.adapters.GameMenuAdapter2
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.dialogs.ComboKeyDialog
import com.valranex.libaidoo.entries.GameMenuItem
import com.zenverex.libemucore.KeySprite

class ActivityItemClickListener(
    private val activity: BaseLorlaroActivity<*>,
    private val index: Int
) : BaseQuickAdapter.OnItemClickListener<Any> {
    override fun onClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int
    ) {
        when (index) {
            0 -> {
                val comboKeyActivity = activity as ComboKeyActivity
                val value = comboKeyActivity.comboAdapterLazy.value
                val code = (value as ComboKeyAdapter2).getItem(position) as Int?
                if (code == 0) {
                    val ids = value.items.filterNot { it == 0 }
                    ComboKeyDialog(comboKeyActivity, comboKeyActivity.game.emuId!!, ids, ComboKeyCallback(comboKeyActivity, 0)).show()
                } else if (code != null) {
                    // Any other non-null code is appended as a key whose other two values are 0,
                    // and the key list is then resubmitted so it shows the new entry.
                    comboKeyActivity.inputKeys.add(
                        KeySprite.Key(code.toLong(), 0, 0)
                    )
                    comboKeyActivity.keyAdapter.submitList(comboKeyActivity.inputKeys)
                }
            }
            else -> {
                val gameMenuActivity = activity as GameMenuAutoSizeActivity
                (gameMenuActivity.adapterLazy.value as GameMenuAdapter2).getItem(position)?.let { item ->
                    gameMenuActivity.handleMenuItem(item as GameMenuItem)
                }
            }
        }
    }
}
