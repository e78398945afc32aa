/*
 * Bridges the ad SDK's start callback to a coroutine: failure logs the code and message and
 * resumes with false, success logs the SDK version and resumes with true; a continuation can be
 * resumed only once.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.valranex.common.extension.logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AdSdkStartCallback(
    val continuation: Continuation<Boolean>
) : TTAdSdk.Callback {
    override fun fail(code: Int, message: String?) {
        logger().log(Log.WARN, "csj start fail. p0 = $code, p1 = $message")
        continuation.resume(false)
    }

    override fun success() {
        logger().log(Log.INFO, "csj start success. sdk version = ${TTAdSdk.getAdManager().sdkVersion}")
        continuation.resume(true)
    }

}
