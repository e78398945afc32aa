/*
 * Supplies values for the lazy properties of CoresActivity, with step choosing the branch. Each
 * branch casts its result to T unchecked, so the caller's type must match that branch. The
 * classify branch gathers every emuId across activity.items, removes duplicates with toSet, and
 * makes one Classify per id, using nameStr from Emu.a(id), or "known" when that is null. Any other
 * step builds the filter dialog over activity.classifies.value with ListFilterCallback(activity,
 * 0).
 */
package com.zenverex.emulator64.activities

import com.valranex.common.Emu
import com.valranex.common.entities.Classify
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ActivityCoresBinding
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog

class CoresLazyInitializer<T>(
    private val activity: CoresActivity,
    private val step: Int // 0-stateView. 1-filterItem, 2-classifies
) : Function0<T> {

    override fun invoke(): T {
        return when (step) {
            0 -> {
                StateView.inject((activity._binding as ActivityCoresBinding).a) as T
            }
            1 -> {
                (activity._binding as ActivityCoresBinding).c.menu.findItem(R.id.filter) as T
            }
            2 -> {
                activity.items.flatMap {
                    it.emuIds
                }.toSet().map {
                    Classify(
                        id = "$it",
                        classifyName = Emu.a(it)?.nameStr
                            ?: "known"
                    )
                } as T
            }
            else -> {
                FilterTypeAndLangDialog<Classify>(
                    activity,
                    null,
                    activity.classifies.value,
                    null,
                    ListFilterCallback(activity, 0)
                ) as T
            }
        }
    }
}
