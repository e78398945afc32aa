/*
 * Lazily builds a per-fragment value chosen by creator: 0 a choice adapter wired to
 * onCheckedNumberChanged, 1 the required game id, 2 the required GameInfo parcelable, and 3 or any
 * other value a Game2PagingAdapter. Each branch first casts fragment to one concrete fragment
 * type, so pairing a creator with the wrong fragment throws ClassCastException.
 */
package com.zenverex.emulator64.fragment

import androidx.core.os.BundleCompat

import com.valranex.common.entities.GameInfo
import com.zenverex.emulator64.adapter.ChoiceGamePagingAdapter
import com.zenverex.emulator64.adapter.Game2PagingAdapter
import com.zenverex.emulator64.base.BaseFragment

class FragmentLazyProvider(private val fragment: BaseFragment<*>, private val creator: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(creator) {
            0 ->{
                fragment as ChoiceGameFragment

                return ChoiceGamePagingAdapter(fragment.requireActivity(), fragment::onCheckedNumberChanged)
            }
            1 -> {
                fragment as GameCommentFragment

                return fragment.arguments?.getString("gameId")!!
            }
            2 -> {
                fragment as GameIntroductionFragment

                // A missing arguments bundle fails in requireArguments, and a missing game_info
                // entry fails at the !!.
                return BundleCompat.getParcelable(fragment.requireArguments(), "game_info", GameInfo::class.java)!! as GameInfo
            }
            3 -> {
                fragment as RankFragment

                return Game2PagingAdapter(fragment.requireActivity())
            }
            else -> {
                fragment as SearchResultFragment

                return Game2PagingAdapter(fragment.requireActivity())
            }
        }
    }
}
