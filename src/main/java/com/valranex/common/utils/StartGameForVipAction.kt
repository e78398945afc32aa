/*
 * Running this action always throws NullPointerException and starts nothing.
 */
package com.valranex.common.utils

internal class StartGameForVipAction() {
    suspend fun run() {
        throw NullPointerException()
    }
}
