// Stand-in for Umeng UMConfigure (Umeng SDK not served): keeps the app key/channel and the privacy consent locally; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static final String TAG = "UMConfigure";

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean policyGranted;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appkey, String channelName) {
        appKey = appkey;
        channel = channelName;
        if (logEnabled) {
            Log.d(TAG, "preInit appkey=" + appkey + " channel=" + channelName);
        }
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        // Only stored for the log line in init; unlike Umeng, where consent decides what may be
        // collected, nothing is sent here either way.
        policyGranted = granted;
    }

    /**
     * This stub ignores deviceType and pushSecret and starts no service; it only keeps the key and
     * channel.
     */
    public static void init(Context context, String appkey, String channelName, int deviceType, String pushSecret) {
        appKey = appkey;
        channel = channelName;
        if (logEnabled) {
            Log.d(TAG, "init appkey=" + appkey + " channel=" + channelName + " policyGranted=" + policyGranted);
        }
    }
}
