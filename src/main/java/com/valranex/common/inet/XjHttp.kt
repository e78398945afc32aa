package com.valranex.common.inet

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.valranex.common.inet.interceptor.PostCacheInterceptor
import com.valranex.common.inet.interceptor.ReqInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object XjHttp {

    /**
     * Base URL setting of the app's services: the system property "xj.baseUrl", else the client host.
     * A run or a test points it at its server by setting the property, or this field, before the
     * first request; serviceUrls (or the property "xj.baseUrl.<Service>") gives one service another URL.
     */
    @JvmStatic
    var baseUrl: String = System.getProperty("xj.baseUrl") ?: "http://client.emuhub.example/"

    @JvmStatic
    val serviceUrls = HashMap<Class<*>, String>()

    fun baseUrlOf(service: Class<*>): String =
        serviceUrls[service] ?: System.getProperty("xj.baseUrl." + service.simpleName) ?: baseUrl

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
    val loggingInterceptor = lazy { LoggingInterceptor() }
    internal val loggingReqErrorInterceptor = lazy { LoggingReqErrorInterceptor() }
    private val reqInterceptor = lazy { ReqInterceptor() }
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
