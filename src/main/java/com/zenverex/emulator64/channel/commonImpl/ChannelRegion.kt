/*
 * Connects the app's channel hooks to outside SDKs: Umeng analytics and social login, the
 * phone-number auth helper, a share grid and the payment helpers. AutoService registers it as a
 * service provider for IChannelRegion. initSdk pre-initialises Umeng and sets up the shared phone
 * auth helper. onStart registers the social platform keys and runs the full Umeng init with the
 * same key and channel string. The reply to shareMedia's request comes back through the activity
 * result that onActivityResult forwards to UMShareAPI.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.channel.IChannelRegion
import com.valranex.common.entities.AnalysisEvent
import com.valranex.common.entities.OpenVipItemInfo
import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.valranex.common.extension.logger
import com.valranex.common.utils.ValueMapper
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.google.auto.service.AutoService
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.GridItemAdapter
import com.zenverex.emulator64.dialogs.GridDialog
import com.zenverex.emulator64.utils.AliAuthHelper
import com.zenverex.emulator64.utils.PayHelperCN
import com.zenverex.emulator64.utils.XJUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@AutoService(IChannelRegion::class)
class ChannelRegion : IChannelRegion {
    /**
     * Asks the given social platform for the user's profile and hands the returned map to
     * function. The SHARE_MEDIA constant is looked up by media.name, so both enums must use the
     * same constant names. The method returns once the request is sent. function runs later and
     * only on success; errors and cancels just show a toast.
     */
    override suspend fun shareMedia(
        media: XJ_SHARE_MEDIA,
        function: suspend (Map<String, Any?>) -> Unit
    ) {
        logger().i("fire third login platform ${media}")

        val activity = ActivityUtils.getTopActivity()
        val shareAPI = UMShareAPI.get(activity)
        shareAPI.getPlatformInfo(activity, SHARE_MEDIA.convertToEmun(media.name), object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA?) {

            }

            override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {
                logger().i("login completed")
                // MainScope() makes a new scope on each success, and nothing here cancels it.
                // map!! throws if the SDK reports success with a null map.
                MainScope().launch {
                    function.invoke(map!!)
                }
            }

            override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                logger().e("login fail. ${throwable?.message}")
                ToastUtils.showShort(R.string.login_error_with_param, throwable?.message)
            }

            override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                logger().i("wx login fail. cancel")
                ToastUtils.showShort(R.string.login_cancelled)
            }
        })
    }

    /**
     * Debug builds turn on SDK logging. The auth helper is stored in AliAuthHelper for other code
     * to use. If getInstance returns null, the safe calls skip the logger and secret setup.
     */
    override fun initSdk(app: Application) {
        // 友盟
        UMConfigure.setLogEnabled(AppUtils.isAppDebug())
        UMConfigure.preInit(Utils.getApp(), XJUtils.config.umengAppKey, XJUtils2.getLazyString())

        AliAuthHelper.phoneAuthHelper = PhoneNumberAuthHelper.getInstance(app, null)?.apply {
            reporter?.setLoggerEnable(AppUtils.isAppDebug())
        }
        AliAuthHelper.phoneAuthHelper?.setAuthSDKInfo(XJUtils.config.aliAuthSecret)
        AliAuthHelper.logger().i("ali phone number sdk version: ${PhoneNumberAuthHelper.getVersion()}")
    }

    override fun initPlatform(app: Application) {

    }
    /**
     * Registers each platform's id and key before the full Umeng init, then switches page tracking
     * to automatic.
     */
    override fun onStart() {
        PlatformConfig.setWeixin(XJUtils.config.shareWxAppId, XJUtils.config.shareWxAppKey)
        //微信 appid appsecret
        PlatformConfig.setQQZone(XJUtils.config.shareQqAppId, XJUtils.config.shareQqAppKey)
        //QQ和Qzone appid appkey
        Tencent.setIsPermissionGranted(true)
        // The authority is the package name plus .fileprovider, so it must match a provider that
        // the app declares. Weibo gets only its key, and its other two arguments are empty.
        PlatformConfig.setFileProvider(Utils.getApp().packageName + ".fileprovider")
        PlatformConfig.setSinaWeibo("", XJUtils.config.shareWbAppKey, "")

        UMConfigure.init(
            Utils.getApp(),
            XJUtils.config.umengAppKey,
            XJUtils2.getLazyString(),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    /**
     * Each time this runs, it shows a GridDialog over the top activity with four share targets.
     * Each has an icon, a label and an id from 1 to 4 that sets it apart. The tapped item goes to
     * ValueMapper(1).
     */
    override fun onResume() {
        val gridItems = mutableListOf<GridItemAdapter.Item>().apply {
            add(GridItemAdapter.Item(R.drawable.share_circle, 1, StringUtils.getString(R.string.wx_timeline)))
            add(GridItemAdapter.Item(R.drawable.share_wx, 2, StringUtils.getString(R.string.wx_friend)))
            add(GridItemAdapter.Item(R.drawable.share_qq, 3, "QQ"))
            add(GridItemAdapter.Item(R.drawable.guide_share, 4, StringUtils.getString(R.string.share_to_club)))
        }
        GridDialog(gridItems, ActivityUtils.getTopActivity(), { ValueMapper(1)(it) }).show2()
    }
    override fun onDestroy() {
    }
    /**
     * Umeng's kill-process hook runs on every pause, not only when the app exits.
     */
    override fun onPause() {
        MobclickAgent.onKillProcess(Utils.getApp())
    }

    /**
     * Writes the channel string into params under xj_channel, replacing any value the caller set,
     * so the caller's Bundle is changed. Every key is then copied into a map and sent under the
     * lowercased event name, e.g. GAME_START is sent as game_start.
     */
    override fun logEvent(ae: AnalysisEvent, params: Bundle) {
        params.putString("xj_channel", XJUtils2.getLazyString())

        val paramString = XJUtils2.bundleToString(params)
        logger().d("onAnalysisEvent event name = " + ae.name.lowercase() + ", params = " + paramString)
        MobclickAgent.onEventObject(ActivityUtils.getTopActivity(), ae.name.lowercase(), mutableMapOf<String, Any?>().apply {
            params.keySet().forEach {
                this[it] = params[it]
            }
        } as Map<String?, Any?>?)
    }
    /**
     * ChannelUser.clearUser also reaches the login flow through here.
     */
    override fun onLoginClicked() {
        Coroutine.execute {
            AliAuthHelper.goLogin()
        }
    }
    /**
     * WEIXIN goes to the WeChat pay helper. ALIPAY takes the auto-renew flow when isAutoSubscribe
     * is true and the one-off flow otherwise. Any other media does nothing. payurl must be
     * non-null or !! throws.
     */
    override suspend fun purchaseVip(
        shareMedia: XJ_SHARE_MEDIA,
        isAutoSubscribe: Boolean,
        vipItem: OpenVipItemInfo
    ) {
        if (shareMedia == XJ_SHARE_MEDIA.WEIXIN) {
            PayHelperCN.wechatPay(vipItem.payurl!!)
        } else if (shareMedia == XJ_SHARE_MEDIA.ALIPAY) {
            if (isAutoSubscribe) {
                PayHelperCN.alipayAutoPay(vipItem.payurl!!)
            }
            else {
                PayHelperCN.alipayPay(vipItem.payurl!!)
            }
        }
    }
    /**
     * Every activity result is passed on to UMShareAPI, which is how the shareMedia reply arrives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(ActivityUtils.getTopActivity()).onActivityResult(requestCode, resultCode, data)
    }
}
