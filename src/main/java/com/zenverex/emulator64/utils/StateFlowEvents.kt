/*
 * Publishes a countdown through a shared StateFlow.
 */
package com.zenverex.emulator64.utils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object StateFlowEvents {
    /**
     * Holds 0 until a countdown starts and returns to 0 when one ends.
     */
    val countDownState = MutableStateFlow(0)

    fun startCountDown() {
        // Each call launches its own main-thread coroutine that writes 60 down to 0, about one
        // value per second.
        MainScope().launch {
            flow {
                for (countDown in 60 downTo 0) {
                    this.emit(countDown)
                    delay(1000)
                }
            }.collect {
                countDownState.value = it
            }
        }
    }
}
