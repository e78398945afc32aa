/*
 * Fetches payment parameters from a server and hands them to Alipay or WeChat. Each public method
 * runs on the IO dispatcher. Each one first calls reqPayParam, which POSTs the pay type to the
 * caller's URL and parses the JSON into PayParamResp of the requested class. If that returns null,
 * nothing further happens. Alipay parameters are either opened as a URI or passed to the SDK's
 * PayTask, while WeChat parameters are copied into a PayReq and sent through the shared api.
 */
package com.zenverex.emulator64.utils

import android.content.Intent
import android.net.Uri
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.extension.cleanEmojis
import com.valranex.common.extension.logd
import com.valranex.common.extension.logger
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.utils.XJUtils2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenverex.emulator64.R
import com.zenverex.emulator64.entities.AliParam
import com.zenverex.emulator64.entities.PayParamResp
import com.zenverex.emulator64.entities.WeChatParam
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

object PayHelperCN {

    /**
     * Created once, on first access, from the application context; wechatPay uses it both for the
     * install check and to send the request.
     */
    val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(Utils.getApp(),
        XJUtils.config.shareWxAppId) }

    suspend fun alipayAutoPay(payParam: String) {
        withContext(Dispatchers.IO) {
            val aliPayParam = reqPayParam("alipay", payParam, AliParam::class.java)
            aliPayParam?.params?.let { params ->
                withContext(Dispatchers.Main) {
                    runCatching {
                        ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(params)))
                    }
                }
            }
        }
    }

    suspend fun alipayPay(payParam: String) {
        withContext(Dispatchers.IO) {
            val aliParam = reqPayParam("alipay", payParam, AliParam::class.java)
            aliParam?.params?.let { params ->
                val alipay = PayTask(ActivityUtils.getTopActivity())
                // payV2 blocks until the payment flow ends, which is why this stays on the IO
                // dispatcher.
                val mapResult = alipay.payV2(params, true)
                this@PayHelperCN.logd { "mapResult: ${Gson().toJson(mapResult)}" }
                // Only "9000" and "6001" pass silently; any other status, including null when the
                // key is absent, shows the failure toast with the code appended, e.g. "(4000)".
                when (val resultStatus = mapResult["resultStatus"]) {
                    "9000" -> {}

                    "6001" -> {}
                    else -> {
                        ToastUtils.showShort("${StringUtils.getString(R.string.jisudh_pay_failure)}($resultStatus)")
                    }
                }
            }
        }
    }

    suspend fun wechatPay(payParam: String) {
        withContext(Dispatchers.IO) {
            // Checked before any network call, so no server request is made when the app is
            // missing.
            if (!api.isWXAppInstalled) {
                ToastUtils.showShort(R.string.pay_type_wechat_not_installed,
                    R.string.share_wx_not_found)
                return@withContext
            }
            val paramResp = reqPayParam("wechat", payParam, WeChatParam::class.java)
            paramResp?.params?.let { params ->
                val request = PayReq()
                request.appId = params.appid
                request.partnerId = params.partnerid
                request.prepayId = params.prepayid
                request.packageValue = params.`package`
                request.nonceStr = params.noncestr
                request.timeStamp = params.timestamp
                request.sign = params.sign
                api.sendReq(request)
            }
        }
    }

    /**
     * url is the payParam string the callers receive, and payType is sent as the form field
     * "paytype".
     */
    private suspend fun <T> reqPayParam(payType: String,
        url: String,
        clazz: Class<T>): T? {
        return withContext(Dispatchers.IO) {
            val formBody = FormBody.Builder()
                .add("paytype", payType)
                .build()
            val request = Request.Builder()
                .url(url)
                .post(formBody)
                .build()
            // A new client is built per call with 10-second connect and 30-second read timeouts,
            // and every logged line goes through logd.
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(LoggingInterceptor { message -> logd { message } }).readTimeout(
                    30,
                    TimeUnit.SECONDS
                ).build()
            try {
                val resp = client.newCall(request).execute()
                if (resp.isSuccessful) {
                    val bodyString = resp.body.string()
                    logd { "reqPayParam payurl response. ${bodyString.cleanEmojis()}" }

                    // Builds PayParamResp<clazz> at runtime so Gson fills data with the concrete
                    // type despite erasure, e.g. AliParam gives PayParamResp<AliParam>.
                    val payRespType = TypeToken.getParameterized(PayParamResp::class.java, clazz)
                        .type
                    Gson().fromJson<PayParamResp<T>>(bodyString, payRespType).data
                } else {
                    // A non-2xx response only logs its status code and yields null.
                    logger.e("reqPayParam payurl response is not successful. ${resp.code}")
                    null
                }
            } catch (e: Exception) {
                // Timeouts, IO errors and JSON parse errors all land here and return null.
                XJUtils2.handleHttpError(e, null)
                null
            }
        }
    }
}
