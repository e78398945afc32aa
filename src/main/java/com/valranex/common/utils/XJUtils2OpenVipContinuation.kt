package com.valranex.common.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class XJUtils2OpenVipContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    /**
     * These fields carry the call's arguments across suspension, which is why the resume call
     * passes nulls.
     */
    var owner : XJUtils2? = null
    var gameId : String? = null
    var appKey : String? = null
    var source : String? = null
    var onDenied : (() -> Unit)? = null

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
        // The sign bit marks a resumed call for openVipIfNeedByGameId.
        this.label = this.label or Int.MIN_VALUE
        return XJUtils2.openVipIfNeedByGameId(null, null, null, null, this)
    }
}
