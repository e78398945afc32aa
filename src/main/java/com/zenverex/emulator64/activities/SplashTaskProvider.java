package com.zenverex.emulator64.activities;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import com.umeng.commonsdk.UMConfigure;
import com.zenverex.emulator64.utils.MMKVUtils;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

/**
 * kind 0 handles privacy consent, kind 1 finds the launch game id, and any other kind finishes the
 * splash screen.
 */
public final class SplashTaskProvider implements Function0 {
    public final int kind;
    public final SplashActivity activity;

    public SplashTaskProvider(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke() {
        Intent fallbackIntent;
        Uri data;
        int kind = this.kind;
        SplashActivity splashActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        String str = null;
        switch (kind) {
            case 0:
                int agreedDefault = SplashActivity.DEFAULT_VALUE;
                // Consent is reported to analytics and saved before any startup work begins.
                UMConfigure.submitPolicyGrantResult(splashActivity, true);
                MMKVUtils mmkvUtils = MMKVUtils.instance;
                KProperty property = MMKVUtils.delegatedProperties[0];
                MMKVUtils.readPrivacyDelegate.b(property, Boolean.TRUE);
                splashActivity.getClass();
                // The startup task has its own exception handler, so a failure there does not
                // crash the app.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), new SplashActivity$doTask$$inlined$CoroutineExceptionHandler$1(CoroutineExceptionHandler.Key), CoroutineStart.DEFAULT, new SplashActivity$doTask$2(splashActivity, null));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashActivity$onPrivacyAgreed$1(splashActivity, null));
                return unit;
            case 1:
                int gameIdDefault = SplashActivity.DEFAULT_VALUE;
                Intent launchIntent = splashActivity.getIntent();
                // Prefer the game id from the deep link, then fall back to the intent extra
                if (!(launchIntent == null || (data = launchIntent.getData()) == null || (str = data.getQueryParameter("gameId")) == null) || (fallbackIntent = splashActivity.getIntent()) == null) {
                    return str;
                }
                return fallbackIntent.getStringExtra("gameId");
            default:
                int finishDefault = SplashActivity.DEFAULT_VALUE;
                splashActivity.finish();
                return unit;
        }
    }
}
