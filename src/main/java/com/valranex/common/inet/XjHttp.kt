package com.valranex.common.inet

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.valranex.common.inet.interceptor.PostCacheInterceptor
import com.valranex.common.inet.interceptor.ReqInterceptor
import com.valranex.common.inet.interceptor.ResponseConvertInterceptor
import com.valranex.common.inet.service.BBSHttpService
import com.valranex.common.inet.service.FeedbackHttpService
import com.valranex.common.inet.service.XJFile81Service
import com.valranex.common.inet.service.XJFile82Service
import com.valranex.common.inet.service.XjHttpV1Service
import com.valranex.common.utils.XJUtils2
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object XjHttp {

    /**
     * Base URL setting of the app's services: the system property "xj.baseUrl". A run or a test
     * points every service at its own server by setting it (or this field) before the first
     * request; "xj.baseUrl.<name>" (e.g. "xj.baseUrl.xjV1Url") moves one of the URLs below alone.
     * Unset, each service uses its own host.
     */
    @JvmStatic
    var baseUrl: String? = System.getProperty("xj.baseUrl")

    private fun url(name: String, host: String): String = System.getProperty("xj.baseUrl.$name") ?: baseUrl ?: host

    /** XJHttpService (and GameService) */
    val xjUrl: String get() = url("xjUrl", "http://client.emuhub.example/")
    /** XjHttpV1Service */
    val xjV1Url: String get() = url("xjV1Url", "http://newclient.emuhub.example/")
    /** XJFile81Service (game uploads) */
    val file81Url: String get() = url("file81Url", "http://upload1.emuhub.example/")
    /** XJFile82Service and UserService (archive backup and share uploads) */
    val file82Url: String get() = url("file82Url", "http://archive.emuhub.example/")
    /** BBSHttpService */
    val bbsUrl: String get() = url("bbsUrl", "http://bbs.emuhub.example/")
    /** FeedbackHttpService and FeedbackService */
    val feedbackUrl: String get() = url("feedbackUrl", "http://aipc.partner.example/")
    /** XXJJPPService (and CommonService, PayService) */
    val xxjjppUrl: String get() = url("xxjjppUrl", "http://party.emuhub.example/")
    /** Core zips and icons (com.zenverex.libemucore.CoreUtils) */
    @JvmStatic
    val coreUrl: String get() = url("coreUrl", "https://dl.emucore.example/")
    /** Emulator files: the arcade cheats zip (ArcadeEmulator) */
    val emulatorFileUrl: String get() = url("emulatorFileUrl", "https://dl.emulator-files.example/")

    /**
     * This lazy builds its own instance, separate from the one returned by the top-level
     * xxjjppService().
     */
    private val xxjjppServiceLazy by lazy {
        xjService(XXJJPPService::class.java)
    }
    private val accountServiceLazy by lazy {
        xjService(CommonService::class.java)
    }

    /**
     * Each interceptor is created once and shared by every builder this object returns.
     */
    val loggingInterceptor = lazy {
        // Bodies are logged only in debug builds; otherwise logging is off.
        LoggingInterceptor().apply {
            level = if (AppUtils.isAppDebug()) LoggingInterceptor.Level.BODY else LoggingInterceptor.Level.NONE
        }
    }
    internal val loggingReqErrorInterceptor = lazy { LoggingReqErrorInterceptor() }
    private val reqInterceptor = lazy {
        ReqInterceptor().apply {
            // These are static fields on ReqInterceptor, read by every request it rewrites.
            ReqInterceptor.agreement = "2.0"
            ReqInterceptor.channel = XJUtils2.getLazyString()
            ReqInterceptor.cpName = "android64"
        }
    }
    private val responseConvertInterceptor = lazy { ResponseConvertInterceptor() }
    private val postCacheInterceptor = lazy { PostCacheInterceptor() }

    /**
     * Application interceptors run in the order added, so the logging interceptors see the request
     * after ReqInterceptor. PostCacheInterceptor is added only outside debug builds.
     */
    fun createClientBuilder(): OkHttpClient.Builder {
        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(reqInterceptor.value)
            .retryOnConnectionFailure(true)
            .addInterceptor(loggingInterceptor.value)
            .addInterceptor(loggingReqErrorInterceptor.value)
        if (!AppUtils.isAppDebug()) {
            clientBuilder.addInterceptor(postCacheInterceptor.value)
        }
        return clientBuilder
    }

    /**
     * The V1 service converts its responses first, so the other interceptors see the converted body.
     */
    fun createV1ClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .addInterceptor(responseConvertInterceptor.value)
            .addInterceptor(reqInterceptor.value)
            .retryOnConnectionFailure(true)
            .addInterceptor(loggingInterceptor.value)
            .addInterceptor(loggingReqErrorInterceptor.value)
        if (!AppUtils.isAppDebug()) {
            builder.addInterceptor(postCacheInterceptor.value)
        }
        return builder
    }

    /** The base URL each service is built with. */
    fun baseUrlOf(service: Class<*>): String = when (service) {
        XjHttpV1Service::class.java -> xjV1Url
        XJFile81Service::class.java -> file81Url
        XJFile82Service::class.java, UserService::class.java -> file82Url
        BBSHttpService::class.java -> bbsUrl
        FeedbackHttpService::class.java, FeedbackService::class.java -> feedbackUrl
        XXJJPPService::class.java, CommonService::class.java, PayService::class.java -> xxjjppUrl
        else -> xjUrl
    }

    /** Same as [createClientBuilder], under the name the callers use. */
    fun clientBuilder(): OkHttpClient.Builder = createClientBuilder()

    /** A service of another host (e.g. a peer's file server), on the shared client. */
    inline fun <reified T> create(baseUrl: String): T = createService(createClientBuilder(), baseUrl, T::class.java)

    @PublishedApi
    internal fun <T> createService(
        clientBuilder: OkHttpClient.Builder,
        baseUrl: String,
        service: Class<T>
    ): T {
        // Retrofit tries converters in order: Scalars takes String and primitive bodies, and Gson
        // takes the rest. Each call builds a new OkHttpClient.
        val builder = Retrofit.Builder()
            .client(clientBuilder.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .baseUrl(baseUrl)
        return builder.build().create(service)
    }
}
