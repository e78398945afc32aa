package com.zenverex.emulator64.fragment

import com.valranex.common.listener.PageChangedListener
import com.zenverex.emulator64.adapter.GameArchiveSharePagingAdapter2

/**
 * Supplies a lazily created value for ArchiveShareFragment chosen by creator: 0 adapter, 1 host
 * listener, 2 game id, 3 emulator core, 4 flag; any other value runs adapter.refresh() and returns Unit.
 */
class ArchiveShareLazyProvider(private val fragment: ArchiveShareFragment, private val creator: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (creator) {
            0 -> return GameArchiveSharePagingAdapter2(fragment::onItemClicked)
            1 -> return fragment.requireActivity() as? PageChangedListener
            // Throws if the "gameId" argument is missing.
            2 -> return fragment.arguments?.getString("gameId")!!
            3 -> return fragment.arguments?.getString("emuCore")
            4 -> return fragment.arguments?.getBoolean("param")
            5 -> {
                fragment.adapter.refresh()
                return Unit
            }
            else -> {
                fragment.adapter.refresh()
                return Unit
            }
        }
    }
}
