/*
 * Serves GameFragment as one callback for confirm dialogs and paging load states, chosen by index.
 * Index 0 deletes every game for the current src and index 1 turns CombinedLoadStates into state
 * view and menu updates. Any other index deletes the selected games. Indexes 0 and 2 come from
 * GameFragmentClickListener's confirm dialogs.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.extension.setDebouncedClickListener
import android.content.DialogInterface
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.FragmentGameBinding

class GameFragmentStateCallback(val fragment: GameFragment, val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> (p1 as (DialogInterface)).run {
                fragment.adapter.deleteAll(fragment.pagingParam.src)
            }
            1 -> (p1 as (CombinedLoadStates)).run {
                when {
                    // Only the refresh state is checked, and an error is tested before loading, so
                    // append and prepend states never change the view.
                    refresh is LoadState.Error -> {
                        fragment.stateView.let { it.showRetry() }
                    }

                    refresh is LoadState.Loading -> {
                        fragment.stateView.showLoading()
                    }

                    else -> {
                        // An empty result leaves edit mode and chooses the empty layout by tab:
                        // tab 0 gets layout_state_view_empty and every other tab gets the ROM
                        // variant.
                        if (fragment.adapter.itemCount == 0) {
                            fragment.setEditMode(false)
                            if ((fragment.binding as (FragmentGameBinding)).tabLayout.selectedTabPosition == 0) {
                                fragment.stateView.setEmptyResource(R.layout.layout_state_view_empty)
                            } else {
                                fragment.stateView.setEmptyResource(R.layout.layout_state_view_empty_rom)
                            }
                            // The empty view's state_btn, if the layout has one, triggers a rescan
                            // through GameFragmentClickListener index 0.
                            fragment.stateView.let { it.showEmpty() }.findViewById<TextView>(R.id.state_btn)?.setDebouncedClickListener(
                                GameFragmentClickListener(fragment, 0)
                            )
                        } else {
                            fragment.stateView.showContent()
                        }

                        // While edit mode is on, the batch item is left as it is. Otherwise it is
                        // enabled only when items exist.
                        if (!fragment.editMode) {
                            for (it in listOf(R.id.menu_batch)) {
                                (fragment.binding as FragmentGameBinding).toolbar.getMenu().findItem(it)?.let {
                                    it.setEnabled(fragment.adapter.itemCount > 0)
                                }
                            }
                        }

                    }
                }
            }
            else -> (p1 as (DialogInterface)).run {
                // Only the games marked as selected are deleted.
                fragment.adapter.deleteIfSelected()
            }
        }
    }
}
