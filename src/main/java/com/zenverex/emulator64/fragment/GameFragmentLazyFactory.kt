/*
 * Creates GameFragment's lazy members: index 0 makes the paging adapter, which reports selection
 * changes through SelectedCountTextUpdater, and any other index injects a StateView into the
 * binding's contentLayout.
 */
package com.zenverex.emulator64.fragment

import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.DlGamePagingAdapter
import com.zenverex.emulator64.databinding.FragmentGameBinding

class GameFragmentLazyFactory(val fragment: GameFragment, val index: Int) : () -> Any {
    override fun invoke(): Any {
        val it = fragment
        return when (index) {
            0 -> DlGamePagingAdapter(
                fragment.requireActivity(),
                SelectedCountTextUpdater(it)
            )
            else -> StateView.inject((fragment.binding as FragmentGameBinding).contentLayout).apply {
                // This is only the first empty layout. GameFragmentStateCallback swaps it by
                // selected tab after each load.
                setEmptyResource(R.layout.layout_state_view_empty_rom)
        } }
    }
}
