/*
 * Validates a phone-number field when it loses focus, on one of two screens chosen by the index
 * fixed at construction: 0 casts the activity to BindPhoneActivity, and any other value casts it
 * to LoginByPhoneActivity. Both branches clear the field's error and return when focus is gained.
 * On focus loss they call isAccountValid with true and set an empty error message when the number
 * fails.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import com.zenverex.emulator64.base.BaseVMActivity;
import com.zenverex.emulator64.databinding.ActivityBindPhoneBinding;
import com.zenverex.emulator64.databinding.ActivityLoginByPhoneBinding;
import com.zenverex.emulator64.vm.LoginViewModel;

import kotlin.Lazy;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final /* synthetic */ int index;
    /**
     * Typed as BaseVMActivity so one class serves both screens; the index must match the real
     * subclass, or the cast throws ClassCastException.
     */
    public final /* synthetic */ BaseVMActivity activity;

    public PhoneFocusListener(BaseVMActivity baseVMActivity, int i) {
        this.index = i;
        this.activity = baseVMActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.index) {
            case 0:
                BaseVMActivity baseVMActivity = this.activity;
                int i = BindPhoneActivity.DEFAULT_INDEX;
                BindPhoneActivity bindPhoneActivity = (BindPhoneActivity) baseVMActivity;
                ((ActivityBindPhoneBinding) bindPhoneActivity.getBinding()).etPhone.setError(null);
                // Validation runs only on focus loss, so the number is not flagged while being
                // typed; the clear above removes any old error when the field regains focus.
                if (z) {
                    return;
                }
                String s = ((ActivityBindPhoneBinding) bindPhoneActivity.getBinding()).etPhone.getText().toString();
                // Passing true always checks the text as a phone number, unlike
                // BindAccountFocusListener, which follows isMobileLogin.
                if (((LoginViewModel) bindPhoneActivity.getViewModel()).isAccountValid(s, true)) {
                    return;
                }
                ((ActivityBindPhoneBinding) bindPhoneActivity.getBinding()).etPhone.setError("");
                return;
            default:
                BaseVMActivity baseVMActivity2 = this.activity;
                Lazy lazy = LoginByPhoneActivity.mainActivityClass;
                LoginByPhoneActivity loginByPhoneActivity = (LoginByPhoneActivity) baseVMActivity2;
                ((ActivityLoginByPhoneBinding) loginByPhoneActivity.getBinding()).etPhone.setError(null);
                if (z) {
                    return;
                }
                // String.valueOf turns the Editable into text here, where the other branch calls
                // toString on it directly.
                String s2 = String.valueOf(((ActivityLoginByPhoneBinding) loginByPhoneActivity.getBinding()).etPhone.getText());
                if (((LoginViewModel) loginByPhoneActivity.getViewModel()).isAccountValid(s2, true)) {
                    return;
                }
                ((ActivityLoginByPhoneBinding) loginByPhoneActivity.getBinding()).etPhone.setError("");
                return;
        }
    }
}
