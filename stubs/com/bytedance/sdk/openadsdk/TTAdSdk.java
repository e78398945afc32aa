// Stand-in for Pangle/CSJ ads TTAdSdk (ads SDK not served): initialises locally; no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    private static TTAdConfig config;
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public static synchronized boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return true;
    }

    /**
     * In this stub, start only checks that init stored a config before reporting, and skips all of
     * the real SDK's startup work.
     */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                callback.fail(4000, "TTAdSdk.init was not called");
            } else {
                callback.success();
            }
        });
    }

    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }
}
