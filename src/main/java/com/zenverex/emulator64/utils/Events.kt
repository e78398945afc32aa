/*
 * WillExited carries only a placeholder field, since a data class needs one.
 */
package com.zenverex.emulator64.utils

object Events {

    data class WillExited(@Suppress("UNUSED_PARAMETER") val ignore: Int = 0)
}
