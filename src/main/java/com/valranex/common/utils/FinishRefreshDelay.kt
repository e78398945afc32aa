package com.valranex.common.utils

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.max
import kotlin.math.min

fun SmartRefreshLayout?.finishRefreshDelay() {
    // A null layout does nothing. If 120 ms have passed since B0, the delay is 180. After 300 ms
    // or more it is 0.
    val layout = this ?: return
    // Delay by what remains of 300 ms since B0, shifted into the upper 16 bits
    layout.h(min(max(0, 300 - (System.currentTimeMillis() - layout.B0).toInt()), 300) shl 16, true, false)
}
