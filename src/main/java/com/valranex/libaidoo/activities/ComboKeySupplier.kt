/*
 * Supplies values for the combo-key editor, picked by index. Indices 0 to 2 look up toolbar menu
 * items, 3 and 4 read the launching intent's extras, and 5 and 6 build the two key adapters. Any
 * other index loads the saved key list for the titled combo.
 */
package com.valranex.libaidoo.activities

import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.ComboKeyAdapter1
import com.valranex.libaidoo.adapters.ComboKeyAdapter2
import com.valranex.libaidoo.utils.CoreHelper
import com.zenverex.libemucore.KeySprite

class ComboKeySupplier(
    private val activity: ComboKeyActivity,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> activity.binding.toolbar.menu.findItem(R.id.action_back)
        1 -> activity.binding.toolbar.menu.findItem(R.id.action_save)
        2 -> activity.binding.toolbar.menu.findItem(R.id.action_clear)
        // Throws if the "title" extra is missing, while a missing "param" gives 0.
        3 -> activity.intent.getStringExtra("title")!!
        4 -> activity.intent.getIntExtra("param", 0)
        5 -> ComboKeyAdapter1(activity.game.emuId!!)
        6 -> ComboKeyAdapter2(activity.game.emuId!!)
        else -> CoreHelper.getSprite(activity.game.gameId, activity.titleText)
            ?.original?.keys?.toMutableList() ?: ArrayList<KeySprite.Key>()
    }
}
