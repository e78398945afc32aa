/*
 * Supplies one value for CheatsInGameActivity, chosen by mode: the reload or selectAll toolbar
 * item, which is null if the menu lacks it; the "param" list from the launch intent, or a new
 * empty list if that extra is missing or not an ArrayList; or, for any other mode, whether the
 * game's core is "fbneo".
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.R
import java.util.ArrayList

class CheatsSupplier(
    val activity: CheatsInGameActivity,
    val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                return activity.binding.toolbar.menu.findItem(R.id.reload)
            }
            1 -> {
                return activity.binding.toolbar.menu.findItem(R.id.selectAll)
            }
            2 -> {
                val serializable = activity.intent.getSerializableExtra("param")
                if (serializable is ArrayList<*>) {
                    return serializable
                } else {
                    return ArrayList<Any>()
                }
            }
            else -> {
                return activity.game.emuCore == "fbneo"
            }
        }
    }
}
