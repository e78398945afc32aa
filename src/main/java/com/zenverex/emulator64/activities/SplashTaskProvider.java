/*
 * Runs splash-screen steps by kind. Kind 0 records privacy consent with UMConfigure and MMKV, then
 * continues startup. Kind 1 finds the game id to open. Any other kind closes the splash screen.
 */
package com.zenverex.emulator64.activities;

import android.content.Intent;
import android.net.Uri;

import com.umeng.commonsdk.UMConfigure;
import com.zenverex.emulator64.utils.MMKVUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                UMConfigure.submitPolicyGrantResult(splashActivity, true);
                MMKVUtils.INSTANCE.setReadPrivacy(true);
                // Consent is stored before doTask runs, so the work it starts already sees the
                // privacy flag set.
                splashActivity.doTask();
                splashActivity.onPrivacyAgreed();
                return unit;
            case 1:
                Intent launchIntent = splashActivity.getIntent();
                // Prefer the game id from the deep link, then fall back to the intent extra
                if (!(launchIntent == null || (data = launchIntent.getData()) == null || (str = data.getQueryParameter("gameId")) == null) || (fallbackIntent = splashActivity.getIntent()) == null) {
                    return str;
                }
                return fallbackIntent.getStringExtra("gameId");
            default:
                splashActivity.finish();
                return unit;
        }
    }
}
