/*
 * Reports each stage of a share action by logging it and showing a short toast for cancel, error
 * and completion, while start is only logged.
 */
package com.zenverex.emulator64.listener

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenverex.emulator64.R

class SimpleUMShareListener : UMShareListener {

    override fun onCancel(shareMedia: SHARE_MEDIA) {
        logger().log(Log.DEBUG, "UMShareListener onCancel")
        ToastUtils.showShort(R.string.m_share_cancel)
    }

    override fun onError(shareMedia: SHARE_MEDIA, t: Throwable) {
        logger().log(Log.ERROR, "UMShareListener onError\u3002 %s", t.message)
        // The throwable's message, which may be null, is passed as a format argument to the error
        // string resource.
        ToastUtils.showShort(R.string.m_share_error, t.message)
    }

    override fun onResult(shareMedia: SHARE_MEDIA) {
        logger().log(Log.DEBUG, "UMShareListener onResult")
        ToastUtils.showShort(R.string.m_share_complete)
    }

    override fun onStart(shareMedia: SHARE_MEDIA) {
        // The media's enum name fills the placeholder in the log message.
        logger().log(Log.DEBUG, "UMShareListener onStart. shareMedia: %s", shareMedia.name)
    }
}
