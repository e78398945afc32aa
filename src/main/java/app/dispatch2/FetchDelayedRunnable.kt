/*
 * Runs one of two steps against a FetchImpl, picked by a private kind that only the secondary
 * constructors set. The one-argument form (kind 1) calls e.u0 with true and then false, and posts
 * a three-argument instance, which has kind 0, through d. A kind 1 run therefore leads to a kind 0
 * run once d executes that post. The kind 0 step checks j and, when it yields nothing, reposts k
 * with the delay read from b.n.
 */
package app.dispatch2

import com.tonyodev.fetch2.fetch.FetchHandler
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2core.HandlerWrapper
import com.tonyodev.fetch2core.Reason

class FetchDelayedRunnable private constructor(private val kind: Int,
                                               private val fetch: FetchImpl) : Runnable {
    constructor(fetch: FetchImpl) : this(1, fetch)

    constructor(fetch: FetchImpl,
                resultWithTrue: Boolean,
                resultWithFalse: Boolean) : this(0, fetch)

    override fun run() {
        when (kind) {
            0 -> {
                fetch.run {
                    synchronized(i) {}
                    val iterator = j.iterator()
                    if (iterator.hasNext()) {
                        iterator.next()
                        val reason = Reason.DOWNLOAD_ADDED
                        // Any registered active-download entry ends in a NullPointerException.
                        throw NullPointerException()
                    }
                    synchronized(i) {}
                    val delay = b.n
                    val handlerWrapper: HandlerWrapper = c
                    val runnable = k
                    // The repost happens while holding handlerWrapper.b's monitor and is skipped
                    // whenever handlerWrapper.c is true.
                    synchronized(handlerWrapper.b) {
                        if (!handlerWrapper.c) {
                            handlerWrapper.e.postDelayed(runnable, delay)
                        }
                    }
                }
            }
            else -> {
                fetch.run {
                    synchronized(i) {}
                    val fetchHandler: FetchHandler = e
                    val resultWithTrue = fetchHandler.u0(true)
                    val resultWithFalse = fetchHandler.u0(false)
                    d.post(
                        FetchDelayedRunnable(this, resultWithTrue, resultWithFalse))
                }
            }
        }
    }
}
