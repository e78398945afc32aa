// Stand-in for Pangle/CSJ ads TTAdManager (ads SDK not served): makes the TTAdNative that loads (and never gets) ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * This stub returns fixed text, not a real SDK version.
     */
    public String getSDKVersion() {
        return "stand-in";
    }
}
