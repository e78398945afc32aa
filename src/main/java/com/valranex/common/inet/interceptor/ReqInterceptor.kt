/*
 * Rewrites outgoing Retrofit requests whose service method carries an XJForm annotation, adding
 * the fields the annotation asks for before the request continues down the OkHttp chain. For form
 * bodies, it copies the non-blank fields and then appends model, platform, action, uid/ticket, op,
 * an optional sign and clientparams. For multipart bodies, it adds those fields first and then the
 * original parts, without signing. If a token is required but the user is not logged in, the
 * request is never sent and a local status -9 response is returned.
 */
package com.valranex.common.inet.interceptor

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.logger
import com.valranex.common.inet.XJForm
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJSignUtil
import com.valranex.common.utils.XJUtils2
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation

class ReqInterceptor : Interceptor {

    /**
     * Shared by all instances. The three lateinit fields must be assigned before buildClientParams
     * runs, or reading them throws UninitializedPropertyAccessException.
     */
    companion object {
        //渠道标识
        lateinit var channel: String

        //联运渠道标识
        lateinit var agreement: String

        //联运渠道名称
        lateinit var cpName: String

        //额外信息
        private val extraInfo by lazy {
            // Computed once, on first use. Blank entries are dropped, so with both values blank
            // this is an empty string, and with one blank it has no separator.
            arrayOf(
                XJUtils2.getAppPlatform(Utils.getApp()),
                XJUtils2.getBuyTid(Utils.getApp())
            ).filter {
                it.isNotBlank()
            }.joinToString("|")
        }

        /**
         * Answers the request without touching the network. It uses HTTP 200 so Retrofit parses
         * the body as a normal reply, and callers detect the missing login from status -9.
         */
        fun unauthorizedResponse(request: Request): Response {
            val response = BaseResp<String>(
                status = -9,
                msg = "Hey, guy. login first"
            )
            return Response.Builder().code(200)
                .body(Gson().toJson(response).toResponseBody())
                .request(request)
                .message("UNAUTHORIZED")
                .protocol(Protocol.HTTP_1_1)
                .build()
        }

        /** Same as [buildClientParams], under the name the callers use. */
        fun getClientParams(): String = buildClientParams()

        /** This device's id, as the tourist registration sends it. */
        val deviceId: String get() = DeviceUtils.getUniqueDeviceId()

        /**
         * Joins ten values with "|" in a fixed order: version code, OS release, language, model,
         * screen size, agreement, channel, brand, extra info, cpName. For example, a 1080x2400
         * screen gives the field "1080*2400". The extra info may itself contain "|", which adds a
         * field.
         */
        fun buildClientParams(): String {
            // A stored "auto" takes the first two characters of the system language tag, so
            // "en-US" gives "en". A stored "en" is kept, and every other stored value maps to
            // "zh".
            val languageTag = when (SP2Utils.language) {
                "auto" -> XJUtils2.getLanguageTag().substring(0, 2)
                "en" -> "en"
                else -> "zh"
            }
            val versionCode = AppUtils.getAppVersionCode()
            val systemVersion = android.os.Build.VERSION.RELEASE
            val model = android.os.Build.MODEL
            val width = ScreenUtils.getScreenWidth()
            val height = ScreenUtils.getScreenHeight()
            val brand = android.os.Build.BRAND
            val packageName = extraInfo

            return listOf(
                "$versionCode",
                systemVersion,
                languageTag,
                model,
                "$width*$height",
                agreement,
                channel,
                brand,
                packageName,
                cpName,
            ).joinToString("|")
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Reassigned when an annotated body is rebuilt. Body-less requests and other body types
        // fall through unchanged.
        var request = chain.request()
        when (request.body) {
            is FormBody -> {
                // Retrofit tags each request with the Invocation of its service method. Requests
                // without that tag or without XJForm pass through as they are. The let yields the
                // rebuilt request, the unchanged one, or null when a login is needed.
                val requestBuilder = request.tag(Invocation::class.java).let {
                    val method = it?.method() ?: return@let request
                    val annotation = method.annotations.filterIsInstance(XJForm::class.java).firstOrNull() ?: return@let request
                    val oldFromBody = request.body as FormBody
                    val formBuilder = FormBody.Builder()

                    // Fields with a blank encoded value are dropped. Names and values are copied
                    // in encoded form so they are not encoded twice.
                    for (key in 0 until oldFromBody.size) {
                        val encodedValue = oldFromBody.encodedValue(key)
                        if (encodedValue.isNotBlank()) {
                            formBuilder.addEncoded(oldFromBody.encodedName(key), encodedValue)
                        }
                    }

                    // The string "null" in model or action means the field is omitted.
                    if (annotation.model != "null") {
                        formBuilder.add("model", annotation.model)
                    }

                    if (annotation.usePlatform) {
                        formBuilder.add("platform", "android64")
                    }

                    if (annotation.action != "null") {
                        // An empty action falls back to the method name in lower case, so
                        // getUserList sends action=getuserlist.
                        val action = annotation.action.ifEmpty { method.name.lowercase() }
                        formBuilder.add("action", action)
                    }

                    if (annotation.useToken) {
                        if (!ChannelUtils.channelUser.isLoggedIn()) {
                            val action = annotation.action.ifEmpty { method.name }.takeIf { it != "null" } ?: method.name
                            logger(this).log(
                                Log.WARN,
                                "($action)annotation use token, but user is unregister1",
                            )
                            // Null makes the caller return unauthorizedResponse instead of sending
                            // the request.
                            return@let null
                        }
                        val info = ChannelUtils.channelUser.getUserInfo()
                        formBuilder.add("uid", info.uid!!).add("ticket", info.ticket!!)
                    }

                    if (annotation.op.isNotEmpty()) {
                        formBuilder.add("op", annotation.op)
                    }

                    // Signs only carrierId, phone, thirduid and uid, using their encoded forms in
                    // the order they sit in the form. clientparams is added afterwards, so it is
                    // never signed. For example, the original field phone=138 followed by the
                    // added uid=42 gives "phone=138&uid=42".
                    if (annotation.sign == 1) {
                        val formBody = formBuilder.build()
                        val signParams = listOf(
                            "carrierId", "phone", "thirduid", "uid",
                        )
                        var signStr = ""
                        for (index in 0 until formBody.size) {
                            val name = formBody.name(index)
                            if (name in signParams) {
                                if (signStr.isNotEmpty()) {
                                    signStr += "&"
                                }
                                signStr = "${signStr}${formBody.encodedName(index)}=${formBody.encodedValue(index)}"
                            }
                        }

                        logger(this).d("sign content. $signStr")
                        val sign = XJSignUtil.sign(signStr)
                        formBuilder.add("sign", sign)
                    }

                    formBuilder.add("clientparams", buildClientParams())
                    request.newBuilder()
                        .method(request.method, formBuilder.build())
                        .build()
                }

                if (requestBuilder != null) {
                    request = requestBuilder
                } else {
                    return unauthorizedResponse(request)
                }
            }
            is MultipartBody -> {
                val requestBuilder = request.tag(Invocation::class.java).let {
                    val method = it?.method() ?: return@let request
                    val annotation = method.annotations
                        .filterIsInstance(XJForm::class.java)
                        .firstOrNull() ?: return@let request
                    // A new multipart body is built so that the added fields come before the
                    // original parts.
                    val formPart = MultipartBody.Builder()
                    formPart.setType(MultipartBody.FORM)
                    if (annotation.model != "null") {
                        formPart.addFormDataPart("model", annotation.model)
                    }

                    if (annotation.usePlatform) {
                        formPart.addFormDataPart("platform", "android64")
                    }

                    if (annotation.action != "null") {
                        val action = annotation.action.ifEmpty { method.name.lowercase() }
                        formPart.addFormDataPart("action", action)
                    }

                    if (annotation.useToken) {
                        if (!ChannelUtils.channelUser.isLoggedIn()) {
                            val action = annotation.action.ifEmpty { method.name }.takeIf { it != "null" } ?: method.name
                            logger(this).log(
                                Log.WARN,
                                "($action)annotation use token, but user is unregister2",
                            )
                            return@let null
                        }
                        val info = ChannelUtils.channelUser.getUserInfo()
                        formPart.addFormDataPart("uid", info.uid!!).addFormDataPart("ticket", info.ticket!!)
                    }

                    // Here clientparams comes before op, the reverse of the form path's order.
                    formPart.addFormDataPart("clientparams", buildClientParams())

                    if (annotation.op.isNotEmpty()) {
                        formPart.addFormDataPart("op", annotation.op)
                    }

                    val multiPart = (request.body as MultipartBody)
                    // Original parts are appended unchanged, blank ones included, after all the
                    // added fields.
                    for (part in 0 until multiPart.size) {
                        formPart.addPart(multiPart.part(part))
                    }
                    request.newBuilder()
                        .method(request.method, formPart.build())
                        .build()
                }
                if (requestBuilder != null) {
                    request = requestBuilder
                } else {
                    return unauthorizedResponse(request)
                }
            }
        }
        return chain.proceed(request)
    }
}
