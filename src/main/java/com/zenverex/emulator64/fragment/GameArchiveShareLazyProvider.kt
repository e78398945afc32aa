package com.zenverex.emulator64.fragment

import com.zenverex.emulator64.adapter.GameArchiveSharePagingAdapter

/**
 * Creator 0 gives the adapter, 1 the required game id, and every other value runs adapter.refresh() and
 * returns Unit.
 */
class GameArchiveShareLazyProvider(private val fragment: GameArchiveShareFragment, private val creater: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (creater) {
            0 -> return GameArchiveSharePagingAdapter(fragment::onAdapterItemClicked)
            // Throws if the "gameId" argument is missing.
            1 -> return fragment.arguments?.getString("gameId")!!
            2 -> {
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
