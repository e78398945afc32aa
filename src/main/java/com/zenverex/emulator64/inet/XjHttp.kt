/*
 * Builds each Retrofit service lazily on first access through createService and keeps one instance
 * per interface. Each service gets its own OkHttpClient and its own base URL, but all of them
 * share the same four interceptor objects.
 */
package com.zenverex.emulator64.inet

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

    val bbsHttpService by lazy {
        createService(BBSHttpService::class.java, Constants.BBSBaseUrl)
    }

    val transferService by lazy {
        createService(TransferService::class.java, TransferServer.BASE_URL)
    }

    val xjFile81Service by lazy {
        createService(XJFile81Service::class.java, Constants.XJFile81Url)
    }

    val xjFile82Service by lazy {
        createService(XJFile82Service::class.java, XjUrl.BaseFile82Url)
    }

    val xjHttpServiceLazy by lazy {
        createService(XJHttpService::class.java, XjUrl.BaseUrl)
    }

    val loggingInterceptor by lazy {
        LoggingInterceptor()
    }

    val loggingReqErrorInterceptor by lazy {
        LoggingReqErrorInterceptor()
    }

    val reqInterceptor by lazy {
        ReqInterceptor()
    }

    val postCacheInterceptor by lazy {
        PostCacheInterceptor.Builder()
            .build()
    }

    /**
     * Interceptors see the request in the order they are added, from reqInterceptor to
     * loggingReqErrorInterceptor, and see the response in reverse. The result is Any, so callers
     * cast it to the interface they passed.
     */
    fun createService(clazz: Class<*>, baseUrl: String): Any {
        val builder = OkHttpClient.Builder()
            .addInterceptor(reqInterceptor)
            .retryOnConnectionFailure(true)
            .addInterceptor(postCacheInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(loggingReqErrorInterceptor)
        // Scalars comes before Gson, so String and primitive bodies and parts go out as plain text
        // instead of JSON-quoted strings. Retrofit requires baseUrl to end in '/', and paths that
        // start with '/' resolve against the host root.
        return Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .baseUrl(baseUrl)
            .build()
            .create(clazz)
    }
}
