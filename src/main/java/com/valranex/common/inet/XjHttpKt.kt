/*
 * Holds lazily built Retrofit service singletons and the functions and properties that hand them
 * out; JvmName makes Java callers see them as statics on XjHttpKt. Each service is built on first
 * access through xjService(Class). That method uses the response-converting V1 client builder for
 * XjHttpV1Service and the shared builder for every other type, with the base URL from
 * XjHttp.baseUrlOf. Many aliases return the one XJHttpService instance.
 */
@file:JvmName("XjHttpKt")

package com.valranex.common.inet

import com.valranex.common.inet.service.BBSHttpService
import com.valranex.common.inet.service.XJFile81Service
import com.valranex.common.inet.service.XJHttpService
import com.valranex.common.inet.service.XjHttpV1Service

/**
 * Kotlin lazy is synchronized by default, so concurrent first calls still build a single instance.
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

/**
 * Unlike the others, this exposes the Lazy itself rather than a delegated value, so callers read
 * .value and can check isInitialized().
 */
val userServiceLazy = lazy {
    xjService(UserService::class.java)
}

private val payServiceLazy by lazy {
    xjService(PayService::class.java)
}
private val feedbackServiceLazy by lazy {
    xjService(FeedbackService::class.java)
}
/**
 * Separate from the lazy of the same name inside XjHttp, so each holder builds its own
 * XXJJPPService.
 */
private val xxjjppServiceLazy by lazy {
    xjService(XXJJPPService::class.java)
}

fun xjHttpService(): XJHttpService {
    return xjHttpServiceLazy
}

fun xjHttpV1Service(): XjHttpV1Service {
    return v1ServiceLazy
}

fun xxjjppService(): XXJJPPService {
    return xxjjppServiceLazy
}

/**
 * Builds a service on the shared client; its base URL is XjHttp.baseUrlOf(service) (the base URL setting).
 */
fun <T> xjService(service: Class<T>): T {
    // Every call builds a new OkHttpClient from a new builder, although the interceptor instances
    // inside it are shared.
    val builder = if (service == XjHttpV1Service::class.java) XjHttp.createV1ClientBuilder() else XjHttp.createClientBuilder()
    // The base URL is read at this moment, so later changes to XjHttp.baseUrl or the xj.baseUrl
    // properties do not move a service that is already built.
    return XjHttp.createService(builder, XjHttp.baseUrlOf(service), service)
}

/** Accessors under the names the callers use. */
fun xjService(): XXJJPPService = xxjjppServiceLazy

val xjHttp: XJHttpService get() = xjHttpServiceLazy

fun xjHttp(): XJHttpService = xjHttpServiceLazy

val xjHttpApi: XJHttpService get() = xjHttpServiceLazy

fun getHttpService(): XJHttpService = xjHttpServiceLazy

fun getXJHttpService(): XJHttpService = xjHttpServiceLazy

fun httpService(): XJHttpService = xjHttpServiceLazy

fun v1Service(): XjHttpV1Service = v1ServiceLazy

fun xjHttpV1(): XjHttpV1Service = v1ServiceLazy

fun getGameService(): GameService = gameServiceLazy

val feedbackHttpService: FeedbackService get() = feedbackServiceLazy

private val bbsHttpServiceLazy by lazy {
    xjService(BBSHttpService::class.java)
}

val bbsHttpService: BBSHttpService get() = bbsHttpServiceLazy

private val file81ServiceLazy by lazy {
    xjService(XJFile81Service::class.java)
}

val file81Service: XJFile81Service get() = file81ServiceLazy
