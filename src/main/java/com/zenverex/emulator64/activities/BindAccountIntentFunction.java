/*
 * Reads one launch extra of BindAccountActivity per instance, chosen by the index fixed at
 * construction: 0 returns the login_way int, and any other value returns the phone_desc flag.
 */
package com.zenverex.emulator64.activities;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class BindAccountIntentFunction implements Function0 {
    public final /* synthetic */ int index;
    public final /* synthetic */ BindAccountActivity activity;

    public BindAccountIntentFunction(BindAccountActivity bindAccountActivity, int i) {
        this.index = i;
        this.activity = bindAccountActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Activity bindAccountActivity = this.activity;
        switch (this.index) {
            case 0:
                BindAccountActivity.Companion companion = BindAccountActivity.Companion;
                // Returns -1 when login_way is absent.
                return Integer.valueOf(bindAccountActivity.getIntent().getIntExtra("login_way", -1));
            default:
                BindAccountActivity.Companion companion2 = BindAccountActivity.Companion;
                // Returns false when phone_desc is absent.
                return Boolean.valueOf(bindAccountActivity.getIntent().getBooleanExtra("phone_desc", false));
        }
    }
}
