/*
 * Sends clicks on the register screen to one of two activity methods. Kind 0 requests a
 * verification code for the mobile number, and any other kind submits the registration.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RegisterClickListener implements View.OnClickListener {
    public final int kind;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity registerActivity, int kind) {
        this.kind = kind;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity registerActivity = this.activity;
        switch (this.kind) {
            case 0:
                registerActivity.onTvMobileSendCodeClicked();
                return;
            default:
                registerActivity.onTvRegisterClicked();
                return;
        }
    }
}
