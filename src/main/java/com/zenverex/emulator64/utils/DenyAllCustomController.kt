package com.zenverex.emulator64.utils

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * Overrides four capability checks of the ad SDK's controller to return false, denying location,
 * phone state, external-storage writing and Wi-Fi state.
 */
class DenyAllCustomController : TTCustomController() {

    override fun isCanUseLocation(): Boolean {
        return false
    }

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun isCanUseWriteExternal(): Boolean {
        return false
    }

    override fun isCanUseWifiState(): Boolean {
        return false
    }

}
