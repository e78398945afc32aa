/*
 * Supplies values for MyCheatsFragment through a Function0 that returns one of four values of
 * different types, chosen by selector, so callers must cast the Any result. Selector 0 checks
 * whether the game's core is fbneo, 1 filters cheats from the arguments, and 2 builds the in-game
 * cheat adapter. Any other value attaches a StateView to the fragment's recycler view.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.utils.Game2Utils
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.MyCheatsInGameAdapter

class MyCheatsLazy(val fragment: MyCheatsFragment, val selector: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when(selector){
            0 -> {
                fragment.game.emuCore == "fbneo"
            }
            1 -> {
                // A missing "param" argument, or one that is not an ArrayList, gives null and an
                // empty result list. Only cheats whose sid is -98 are kept, so sids [-98, 5, -98]
                // keep two entries.
                val param = fragment.arguments?.getSerializable("param") as? ArrayList<CheatWithOption>
                val list = ArrayList<CheatWithOption>()
                param?.let {
                    it.forEach { cwo ->
                        if (cwo.cheat.sid == -98) {
                            list.add(
                                cwo
                            )
                        }
                    }
                }
                list
            }
            2 -> {
                // The adapter reads the VIP value once, when it is created; the second flag is
                // false for games that Game2Utils treats as special.
                MyCheatsInGameAdapter(fragment.isVip.value, !Game2Utils.isSpecialGame(fragment.game.gameId))
            }
            else -> {
                // The fragment's vb must already be set here, because the StateView is injected
                // into its recyclerView; tapping retry calls fragment.initData() again.
                StateView.inject(fragment.vb.recyclerView).apply {
                    setOnRetryClickListener(object : StateView.OnRetryClickListener {
                        override fun onRetryClick() {
                            fragment.initData()
                        }
                    })
                }
            }
        }
    }
}
