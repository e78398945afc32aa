/*
 * Provides the IAd implementation, registered for ServiceLoader discovery through AutoService.
 * init starts TTAdSdk with the app name, the debug flag and a custom controller from CSJUtils,
 * then logs whether startup succeeded. fetchAd hands off to CSJUtils.start. showAdIfNeed only logs
 * its arguments and reports 1 to the callback; it shows nothing.
 */
package com.zenverex.emulator64.channel

import android.app.Application
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.valranex.common.channel.IAd
import com.valranex.common.extension.logger
import com.google.auto.service.AutoService
import com.zenverex.emulator64.utils.CSJUtils

@AutoService(IAd::class)
class ChannelAd : IAd {
    override fun init(app: Application) {
        val init = TTAdSdk.init(
            app, TTAdConfig.Builder()
                .appId("CSJ_APP_ID")
                .appName(AppUtils.getAppName())
                .titleBarTheme(0)
                .allowShowNotify(true)
                .debug(AppUtils.isAppDebug())
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .customController(CSJUtils.getTTCustomController())
                .build()
        )

        CSJUtils.log2.log(Log.INFO, "csj init ${if (init) "success" else "fail"}")
    }

    override suspend fun fetchAd() {
        CSJUtils.start()
    }

    override fun showAdIfNeed(
        adSlot: Int,
        param: Any?,
        gameId: String?,
        callback: ((Int) -> Unit)?,
    ) {
        logger().log(Log.INFO, "showAdIfNeed() called with: adSlot = $adSlot, param = $param, gameId = $gameId")
        // The callback is optional; when it is null, nothing is reported.
        callback?.invoke(1)
    }
}
