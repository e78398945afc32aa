@file:JvmName("XjHttpKt")

package com.valranex.common.inet

import com.valranex.common.inet.service.XJHttpService
import com.valranex.common.inet.service.XjHttpV1Service

/**
 * Kotlin lazy is synchronized by default, so each service is built once, on first use, even under
 * concurrent access.
 */
internal val xjHttpServiceLazy by lazy {
    xjService(XJHttpService::class.java)
}

private val v1ServiceLazy by lazy {
    xjService(XjHttpV1Service::class.java)
}

private val gameServiceLazy by lazy {
    xjService(GameService::class.java)
}

private val userServiceLazy by lazy {
    xjService(UserService::class.java)
}

private val payServiceLazy by lazy {
    xjService(PayService::class.java)
}
private val feedbackServiceLazy by lazy {
    xjService(FeedbackService::class.java)
}
private val xxjjppServiceLazy by lazy {
    xjService(XXJJPPService::class.java)
}

fun xjHttpService(): XJHttpService {
    return xjHttpServiceLazy
}

fun xjHttpV1Service(): XjHttpV1Service {
    return v1ServiceLazy
}

/**
 * Returns this file's instance, not the one held inside XjHttp.
 */
fun xxjjppService(): XXJJPPService {
    return xxjjppServiceLazy
}
