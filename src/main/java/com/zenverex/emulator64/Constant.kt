/*
 * Reads three BytesUtils values lazily, once each; itemSpacing returns limit.
 */
package com.zenverex.emulator64

object Constant {
    val size by lazy { BytesUtils.readSize }
    val count by lazy { BytesUtils.readCount }
    val limit by lazy { BytesUtils.maxLimit }

    fun itemSpacing(): Int {
        return limit
    }
}
