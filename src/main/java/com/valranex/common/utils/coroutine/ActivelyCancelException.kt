/*
 * A cancellation exception that records no stack trace: fillInStackTrace empties it and returns
 * the same instance.
 */
package com.valranex.common.utils.coroutine

import java.util.concurrent.CancellationException

class ActivelyCancelException : CancellationException() {
    override fun fillInStackTrace(): Throwable {
        stackTrace = arrayOf()
        return this
    }
}
