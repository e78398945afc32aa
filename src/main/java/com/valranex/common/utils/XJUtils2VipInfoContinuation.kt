package com.valranex.common.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class XJUtils2VipInfoContinuation(
    val owner: XJUtils2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    /** Holds the [XJUtils2] instance across suspension points. */
    var savedUtils : XJUtils2? = null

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
        // The sign bit flags a resumed call so getVipInfo continues from label instead of starting
        // over.
        this.label = this.label or Int.MIN_VALUE
        // savedUtils keeps the instance across suspension points.
        return owner.getVipInfo(this)
    }
}
