/*
 * Shares a fixed web page card to a chosen social platform from whichever activity is on top.
 * shareToPlatform first checks that the platform's app is installed. It then builds a web share
 * with a title, a description and a launcher-icon thumbnail, and hands it to the share API
 * together with SimpleUMShareListener, which logs each callback and toasts the outcome.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.zenverex.emulator64.R

object UMUtils {

    /**
     * 分享
     */
    fun shareToPlatform(sm: SHARE_MEDIA) {
        val activity = ActivityUtils.getTopActivity()

        val umShareAPI = UMShareAPI.get(activity)

        // 检查APP是否安装
        val nameMap = mapOf(
                SHARE_MEDIA.WEIXIN to StringUtils.getString(R.string.title_wechat),
                SHARE_MEDIA.WEIXIN_CIRCLE to StringUtils.getString(R.string.title_wechat),
                SHARE_MEDIA.QQ to "QQ",
                SHARE_MEDIA.QZONE to "QQ"
        )
        // When the app is missing, the toast names it from nameMap and no share runs; a platform
        // absent from the map passes null as the name.
        if (!umShareAPI.isInstall(activity, sm)) {
            ToastUtils.showShort(R.string.uninstall_app, nameMap[sm])
            return
        }

        // 准备分享数据
        val url = "http://www.app-site.example"
        val res = UMImage(activity, R.mipmap.ic_launcher)
        val umWeb = UMWeb(url)
        umWeb.description = StringUtils.getString(R.string.share_description)
        umWeb.title = StringUtils.getString(R.string.app_name)
        umWeb.setThumb(res)

        val shareAction = ShareAction(activity)
                .setPlatform(sm)
                .withMedia(umWeb)

        umShareAPI.doShare(activity, shareAction, SimpleUMShareListener())
    }

    /**
     * Holds no state, so each share gets a fresh instance that carries nothing between shares.
     */
    class SimpleUMShareListener : UMShareListener {
        override fun onCancel(shareMedia: SHARE_MEDIA) {
            logger().log(Log.DEBUG, "UMShareListener onCancel")
            ToastUtils.showShort(R.string.share_cancel)
        }

        override fun onError(shareMedia: SHARE_MEDIA, t: Throwable) {
            logger().log(Log.ERROR, "UMShareListener onError。 %s",
                    t.message)
            // The throwable's message fills the failure toast's format argument and can be null.
            ToastUtils.showShort(R.string.share_failed, t.message)
        }

        override fun onResult(shareMedia: SHARE_MEDIA) {
            logger().log(Log.DEBUG, "UMShareListener onResult")
            ToastUtils.showShort(R.string.share_ok)
        }

        override fun onStart(shareMedia: SHARE_MEDIA) {
            // Start is only logged; no toast appears until cancel, error or result.
            logger().log(Log.DEBUG, "UMShareListener onStart. shareMedia: %s",
                    shareMedia.name)
        }
    }
}
