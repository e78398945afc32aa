/*
 * Declares region-specific hooks: SDK and platform setup, suspending share and VIP purchase calls,
 * analytics event logging, and forwarding of activity lifecycle and result callbacks.
 */
package com.valranex.common.channel

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.valranex.common.entities.AnalysisEvent
import com.valranex.common.entities.OpenVipItemInfo
import com.valranex.common.entities.XJ_SHARE_MEDIA

/**
 * App 渠道区域参数接口
 */
interface IChannelRegion {
    // SDK 初始化
    fun initSdk(application: Application)
    /**
     * The callback itself suspends and receives a result map whose values may be null.
     */
    suspend fun shareMedia(shareType: XJ_SHARE_MEDIA, callback: suspend (Map<String, Any?>) -> Unit): Any
    fun logEvent(eventName: AnalysisEvent, data: Bundle)
    fun initPlatform(application: Application)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onResume()
    fun onStart()
    fun onPause()
    fun onDestroy()
    fun onLoginClicked()
    suspend fun purchaseVip(media: XJ_SHARE_MEDIA, isYearly: Boolean, itemInfo:OpenVipItemInfo): Any
}
