/*
 * Collects helpers for the ad SDK: a controller denying it device data, a suspending start, and
 * listeners for full-screen and rewarded video ads. Most callbacks only log. The rewarded listener
 * carries the behavior: once an ad is cached it checks that the mediation manager reports ready,
 * attaches an interaction listener that logs show, click, close, reward and video events, and
 * shows the ad on the top activity; a load error shows a short toast with the error code.
 */
package com.zenverex.emulator64.utils

import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import kotlin.coroutines.suspendCoroutine

object CSJUtils {

    /**
     * Calls logger() on every access rather than storing one instance.
     */
    val log2 get() = logger()

    /**
     * The ad SDK may not read location, phone state, external storage or Wi-Fi state.
     */
    fun getTTCustomController(): TTCustomController = DenyAllCustomController()

    /**
     * Starts the ad SDK (after TTAdSdk.init); true when it started.
     */
    suspend fun start(): Boolean = suspendCoroutine { continuation ->
        TTAdSdk.start(AdSdkStartCallback(continuation))
    }

    /**
     * Only logs load and cache events; it never shows a full-screen ad.
     */
    class AdLoadListener : TTAdNative.FullScreenVideoAdListener {

        override fun onError(code: Int, message: String?) {
            logger().log(Log.WARN,"onError() called with: code = $code, message = $message")
        }

        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            logger().log(Log.DEBUG,"onFullScreenVideoCached() called")
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            logger().log(Log.DEBUG,"onFullScreenVideoAdLoad() called")
        }

        /**
         * The no-argument cache overload does nothing; the overload receiving the ad logs instead.
         */
        override fun onFullScreenVideoCached() {
        }

    }

    class AdFullScreenVideoAdInteractionListener : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        override fun onSkippedVideo() {
            logger().log(Log.INFO,"onSkippedVideo")
        }

        override fun onAdClose() {
            logger().log(Log.INFO,"onAdClose")
        }

        override fun onAdShow() {
            logger().log(Log.INFO,"onAdShow")
        }

        override fun onAdVideoBarClick() {
            logger().log(Log.INFO,"onAdVideoBarClick")
        }

        override fun onVideoComplete() {
            logger().log(Log.INFO,"onVideoComplete")
        }

    }

    class RewardVideoAdListener : TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, message: String?) {
            logger().e("onError() called with: code = $code, message = $message")
            // Tells the user playback failed, including the SDK error code, and asks them to try
            // again later.
            ToastUtils.showShort("播放视频失败($code)，请稍后再试")
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
            logger().log(Log.INFO,"onRewardVideoAdLoad() called")
        }

        /**
         * The ad is shown here, not on load, so playback starts only once the video is cached.
         */
        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            logger().log(Log.INFO,"onRewardVideoCached() called")
            // Throws NullPointerException if the SDK delivers a null ad.
            ad!!

            val activity = ActivityUtils.getTopActivity()
            logger().log(Log.INFO,"showRewardAD() called")
            // When not ready, returns before attaching a listener or showing, so this cached ad is
            // not played.
            if (!ad.mediationManager.isReady) {
                logger().log(Log.WARN,"reward ad not ready")
                return
            }
            ad.run {
                setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        logger().log(Log.INFO,"onAdShow() called")
                        // Missing mediation or eCPM data ends the callback after the plain show
                        // log.
                        val mediationManager = ad.mediationManager ?: return
                        val showEcpm = mediationManager.showEcpm ?: return
                        val ecpm = showEcpm.ecpm
                        val sdkName = showEcpm.sdkName
                        val slotId = showEcpm.slotId
                        logger().log(Log.DEBUG,"onAdShow() called. ecpm = $ecpm, sdkName = $sdkName, slotId = $slotId")
                    }

                    override fun onAdVideoBarClick() {
                        logger().log(Log.INFO,"onAdVideoBarClick() called")
                    }

                    override fun onAdClose() {
                        logger().log(Log.INFO,"onAdClose() called")
                    }

                    override fun onRewardVerify(
                        isRewardValid: Boolean,
                        rewardAmount: Int,
                        rewardName: String?,
                        errCode: Int,
                        errMsg: String?
                    ) {
                    }

                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                        val extraInfoString = XJUtils2.bundleToString(extraInfo)
                        logger().log(Log.INFO,"onRewardArrived() called with: isRewardValid = $isRewardValid, rewardType = $rewardType, extraInfo = $extraInfoString")
                        // An invalid reward is logged with its extras as a warning.
                        if (!isRewardValid) {
                            logger().log(Log.WARN,"reward arrived fail. $extraInfoString")
                            return
                        }
                    }

                    override fun onSkippedVideo() {
                        logger().log(Log.INFO,"onSkippedVideo() called")
                    }

                    override fun onVideoComplete() {
                        logger().log(Log.INFO,"onVideoComplete() called")
                    }

                    override fun onVideoError() {
                        logger().e("onVideoError() called")
                    }
                })
                // Called after the listener is attached so the show and reward callbacks reach it.
                showRewardVideoAd(activity)
            }
        }

        override fun onRewardVideoCached() {
        }
    }

}
