/*
 * Validates one field of the account-binding form when it loses focus, with the field chosen by
 * the index fixed at construction: 0 the password, 1 the confirm-password field, anything else the
 * account. Each branch first clears the field's error and returns at once when focus is gained. On
 * focus loss it asks LoginViewModel whether the text is valid and marks the field with an empty
 * error message when it is not.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import com.zenverex.emulator64.databinding.ActivityBindAccountBinding;
import com.zenverex.emulator64.vm.LoginViewModel;

public final class BindAccountFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 and 1 check password fields with the static isPasswordValid; other values check the
     * account with the instance method isAccountValid.
     */
    public final /* synthetic */ int index;
    public final /* synthetic */ BindAccountActivity activity;

    public BindAccountFocusListener(BindAccountActivity bindAccountActivity, int i) {
        this.index = i;
        this.activity = bindAccountActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        BindAccountActivity bindAccountActivity = this.activity;
        switch (this.index) {
            case 0:
                BindAccountActivity.Companion companion = BindAccountActivity.Companion;
                ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etPassword.setError(null);
                if (z) {
                    return;
                }
                LoginViewModel loginViewModel = (LoginViewModel) bindAccountActivity.getViewModel();
                String valueOf = String.valueOf(((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etPassword.getText());
                // getClass here only dereferences the view model; the password check is a static
                // call and needs no instance.
                loginViewModel.getClass();
                if (LoginViewModel.isPasswordValid(valueOf)) {
                    return;
                }
                ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etPassword.setError("");
                return;
            case 1:
                BindAccountActivity.Companion companion2 = BindAccountActivity.Companion;
                ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etConfirmPassword.setError(null);
                if (z) {
                    return;
                }
                // Checks the confirmation on its own format only; whether it matches the password
                // is checked in BindAccountClickListener at submit time.
                String valueOf2 = String.valueOf(((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etConfirmPassword.getText());
                ((LoginViewModel) bindAccountActivity.getViewModel()).getClass();
                if (LoginViewModel.isPasswordValid(valueOf2)) {
                    return;
                }
                ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etConfirmPassword.setError("");
                return;
            default:
                BindAccountActivity.Companion companion3 = BindAccountActivity.Companion;
                ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etAccount.setError(null);
                if (z) {
                    return;
                }
                String s = ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etAccount.getText().toString();
                // Uses the same isMobileLogin flag as the submit step to decide whether the text
                // is checked as a phone number.
                if (((LoginViewModel) bindAccountActivity.getViewModel()).isAccountValid(s, bindAccountActivity.isMobileLogin())) {
                    return;
                }
                ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etAccount.setError("");
                return;
        }
    }
}
