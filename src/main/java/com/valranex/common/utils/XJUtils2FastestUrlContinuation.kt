package com.valranex.common.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class XJUtils2FastestUrlContinuation(
    val owner: XJUtils2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /** The result of the invoked suspending function. */
    var result: Any? = null

    /** The label for the current suspension point. */
    var label = 0

    /**
     * This function is invoked to resume from a suspension point.
     * The [invokeSuspend] function returns the result of the invoked suspending function.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks this continuation as resumed, so fastestUrl reuses it instead
        // of creating a new one.
        this.label = this.label or Int.MIN_VALUE
        // The null argument is ignored on resume; state comes from this continuation.
        return owner.fastestUrl(null, this)
    }
}
