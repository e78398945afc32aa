/*
 * Builds one dependency for each invoke call, chosen by index: comment and search adapters, the
 * running game, a game list parameter, a lookup map, Netty event loop groups and a buffer, base
 * URL strings, HTTP interceptors, and service objects made by XjHttp.createService. The result is
 * typed Any?, so each caller must cast it to the type its index yields. Any index not listed,
 * including a negative one, falls to the last branch and creates an XXJJPPService.
 */
package com.zenverex.emulator64.fragment

import com.blankj.utilcode.util.AppUtils
import com.valranex.common.inet.XXJJPPService
import com.valranex.common.inet.XjHttp
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.valranex.common.inet.interceptor.PostCacheInterceptor
import com.valranex.common.inet.interceptor.ReqInterceptor
import com.valranex.common.inet.interceptor.ResponseConvertInterceptor
import com.valranex.common.inet.service.BBSHttpService
import com.valranex.common.inet.service.FeedbackHttpService
import com.valranex.common.inet.service.XJFile81Service
import com.valranex.common.inet.service.XJFile82Service
import com.valranex.common.inet.service.XJHttpService
import com.valranex.common.inet.service.XjHttpV1Service
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.adapter.CommentPagingAdapter
import com.zenverex.emulator64.adapter.SearchHistoryAdapter
import com.zenverex.emulator64.adapter.SearchHotAdapter
import com.zenverex.emulator64.download.DlCallback
import com.zenverex.emulator64.entities.HttpGameListParam
import io.netty.buffer.ByteBufAllocator
import io.netty.channel.nio.NioEventLoopGroup
import okhttp3.OkHttpClient
import kotlin.text.CharDirectionality

// Lazy initializers, chosen by index.
class FragmentDependencyFactory(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> CommentPagingAdapter(CommentPagingAdapter.diffCallback)

            // The !! throws NullPointerException when no game is running.
            1 -> XJUtils2.getRunningGame()!!
            2 -> HttpGameListParam()
            3 -> SearchHotAdapter()
            4 -> SearchHistoryAdapter()
            // The map is keyed by each CharDirectionality's value, and with associateBy the last
            // entry wins when two entries share a key.
            5 -> CharDirectionality.entries.associateBy { it.value }
            // The argument is the thread count, so this group has one event loop thread and the
            // next one has four.
            6 -> NioEventLoopGroup(1)
            7 -> NioEventLoopGroup(4)

            // Each call allocates a new reference-counted buffer, and the caller owns its release.
            8 -> ByteBufAllocator.DEFAULT.buffer()
            // The flag from AppUtils.isAppDebug() is read but the URL is the same either way.
            9 -> AppUtils.isAppDebug().let { "http://newclient.emuhub.example" }
            10 -> {
                DlCallback(4)
                LoggingReqErrorInterceptor()
            }
            11 -> ReqInterceptor().apply {
                // The request header values are shared by all interceptors
                ChannelUtils.channelApp
                // The channel from getLazyString is stored with the fixed agreement and cpName on
                // ReqInterceptor itself, not on the new instance that apply returns.
                val channel = XJUtils2.getLazyString()
                ChannelUtils.channelApp
                ReqInterceptor.agreement = "2.0"
                ReqInterceptor.channel = channel
                ReqInterceptor.cpName = "android64"
            }
            12 -> PostCacheInterceptor()
            13 -> ResponseConvertInterceptor()
            14 -> AppUtils.isAppDebug().let { "http://client.emuhub.example" }
            15 -> AppUtils.isAppDebug().let { "http://upload1.emuhub.example" }
            16 -> AppUtils.isAppDebug().let { "http://archive.emuhub.example" }
            17 -> AppUtils.isAppDebug().let { "http://bbs.emuhub.example" }
            18 -> AppUtils.isAppDebug().let { "http://aipc.partner.example" }
            19 -> AppUtils.isAppDebug().let { "http://party.emuhub.example" }
            20 -> LoggingInterceptor(DlCallback(3)).apply {
                // Bodies are logged only when AppUtils.isAppDebug() is true; otherwise logging is off.
                level = if (AppUtils.isAppDebug()) { LoggingInterceptor.Level.BODY } else { LoggingInterceptor.Level.NONE }
            }
            // Indexes 21 and 23 to 26 and the last branch all share XjHttp.clientBuilder(), and
            // only the base URL and service interface differ.
            21 -> XjHttp.createService(XjHttp.clientBuilder(), XjHttp.xjUrl, XJHttpService::class.java)
            22 -> {
                // OkHttp runs application interceptors in the order they are added on the request
                // and in reverse order on the response. So the response converter sees the request
                // first and the response last.
                val builder = OkHttpClient.Builder()
                    .addInterceptor(XjHttp.responseConvertInterceptor)
                    .addInterceptor(XjHttp.reqInterceptor)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(XjHttp.loggingInterceptor)
                    .addInterceptor(XjHttp.loggingReqErrorInterceptor)
                // The POST cache interceptor is added only when AppUtils.isAppDebug() is false.
                if (!AppUtils.isAppDebug()) {
                    builder.addInterceptor(XjHttp.postCacheInterceptor)
                }
                XjHttp.createService(builder, XjHttp.xjV1Url, XjHttpV1Service::class.java)
            }
            23 -> XjHttp.createService(XjHttp.clientBuilder(), XjHttp.file81Url, XJFile81Service::class.java)
            24 -> XjHttp.createService(XjHttp.clientBuilder(), XjHttp.file82Url, XJFile82Service::class.java)
            25 -> XjHttp.createService(XjHttp.clientBuilder(), XjHttp.bbsUrl, BBSHttpService::class.java)
            26 -> XjHttp.createService(XjHttp.clientBuilder(), XjHttp.feedbackUrl, FeedbackHttpService::class.java)
            else -> XjHttp.createService(XjHttp.clientBuilder(), XjHttp.xxjjppUrl, XXJJPPService::class.java)
        }
    }
}
