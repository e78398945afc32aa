/*
 * Adapts one context object to two callbacks: log lines go to its logger at INFO, and activity
 * results are forwarded to UMShareAPI.
 */
package com.zenverex.emulator64.utils;

import android.app.Activity;
import android.content.Intent;

import android.util.Log;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.inet.interceptor.LoggingInterceptor;
import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.umeng.socialize.UMShareAPI;

import kotlinx.coroutines.CoroutineScope;

public final class ActivityResultListener2 implements ActivityResultListener, LoggingInterceptor.Logger {
    public final Object context;

    public ActivityResultListener2(Object context) {
        this.context = context;
    }

    @Override
    public void log(String message) {
        // Requires context to be a CoroutineScope; otherwise this cast throws.
        LoggerExtensionKt.getLogger((CoroutineScope) this.context).log(Log.INFO, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires context to be an Activity; an instance whose context is not one throws here
        // when a result arrives.
        Activity activity = (Activity) this.context;
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
