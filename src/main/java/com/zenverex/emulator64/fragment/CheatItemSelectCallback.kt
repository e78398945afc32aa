/*
 * Adapts the adapter's item-select callback to a function of one CheatResp, run with the fragment
 * as receiver.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.entities.CheatResp

internal class CheatItemSelectCallback(private val receiver: CheatsShareFragment) : (CheatResp) -> Unit {
    override fun invoke(p0: CheatResp) {
        with(receiver) {

        }
    }
}
