// Stand-in for the Fetch2 core Logger interface (Fetch2 not served).
package com.tonyodev.fetch2core

interface Logger {
    var enabled: Boolean
    fun d(message: String)
    fun d(message: String, throwable: Throwable)
    fun e(message: String)
    fun e(message: String, throwable: Throwable)
}
