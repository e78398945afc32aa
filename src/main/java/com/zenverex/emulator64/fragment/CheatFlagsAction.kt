/*
 * Choice callback that stores a newly picked flag value on a cheat option and launches its update.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatWithOption
import kotlinx.coroutines.launch

class CheatFlagsAction(
    val initialIndex: Int,
    val option: CheatWithOption,
    val flagsList: ArrayList<Int?>,
    val fragment: MyCheatsFragment,
    val cheat: Cheat2,
    val position: Int
) : Function2<String, Int, Unit> {

    override fun invoke(name: String, which: Int) {
        if (initialIndex != which) {
            // A null entry in the list counts as flag 0, and the field is set before the launch so
            // the coroutine sees the new value.
            option.cheat.flags = flagsList[which] ?: 0
            fragment.lifecycleScope.launch(
                block = CheatFlagsUpdateCoroutine(fragment, cheat, option, position)
            )
        }
    }
}
