/*
 * Two event channels, share and cheat, each a mutable shared flow with a read-only view.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CheatShareViewModel : BaseViewModel() {

    /**
     * With no replay, events emitted while nobody collects are dropped.
     */
    val mutableShareFlow = MutableSharedFlow<Any>()
    val shareFlow: SharedFlow<Any> = mutableShareFlow.asSharedFlow()

    val mutableCheatFlow = MutableSharedFlow<Any>()
    val cheatFlow: SharedFlow<Any> = mutableCheatFlow.asSharedFlow()
}
