/*
 * Handles two clicks on the account-binding screen, chosen by the index fixed at construction.
 * Index 0 launches a coroutine in the activity's lifecycle scope, moves focus to the code field,
 * selects its text and shows the keyboard. Any other index validates the account and checks that
 * the two password fields match. It then starts either a phone-number or an email binding request,
 * depending on isMobileLogin, passing the account, code and optional password.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.utils.XJUtils2;
import com.zenverex.emulator64.R;
import com.zenverex.emulator64.databinding.ActivityBindAccountBinding;
import com.zenverex.emulator64.vm.LoginViewModel;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BindAccountClickListener implements View.OnClickListener {
    /**
     * 0 selects the code-field branch; every other value selects the submit branch.
     */
    public final /* synthetic */ int index;
    public final /* synthetic */ BindAccountActivity activity;

    public BindAccountClickListener(BindAccountActivity bindAccountActivity, int i) {
        this.index = i;
        this.activity = bindAccountActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BindAccountActivity bindAccountActivity = this.activity;
        switch (this.index) {
            case 0:
                BindAccountActivity.Companion companion = BindAccountActivity.Companion;
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed; launch returns at once, so the focus steps below do
                // not wait for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(bindAccountActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BindAccountActivity$initView$1$1(bindAccountActivity, null));
                ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etCode.requestFocus();
                ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etCode.selectAll();
                // The keyboard is shown only after requestFocus, so it attaches to the code field;
                // selectAll lets the user type over a previously entered code.
                KeyboardUtils.showSoftInput(((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etCode);
                return;
            default:
                BindAccountActivity.Companion companion2 = BindAccountActivity.Companion;
                String s = ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etAccount.getText().toString();
                // Uses the same isMobileLogin flag for validation as for choosing the request, so
                // the account is checked in the format it will be bound as; an invalid account
                // ends the click with no message here.
                if (((LoginViewModel) bindAccountActivity.getViewModel()).isAccountValid(s, bindAccountActivity.isMobileLogin())) {
                    // The passwords are compared as plain strings, and a mismatch shows
                    // pwd_unmatched and sends nothing.
                    if (!String.valueOf(((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etPassword.getText()).equals(String.valueOf(((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etConfirmPassword.getText()))) {
                        ToastUtils.showShort(R.string.pwd_unmatched);
                        return;
                    }
                    if (bindAccountActivity.isMobileLogin()) {
                        String s2 = ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etAccount.getText().toString();
                        String s3 = ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etCode.getText().toString();
                        String s4 = String.valueOf(((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etPassword.getText());
                        // An empty password is passed as null rather than as an empty string.
                        if (s4.length() == 0) {
                            s4 = null;
                        }
                        XJUtils2 instance = XJUtils2.INSTANCE;
                        // Passes the account, code and optional password to the phone-binding
                        // block and hands a second block, which holds the activity, to e.
                        XJUtils2.reqCoroutineWithRefresh$default(null, null, null, null, new BindAccountActivity$bindPhoneNumber$1(s2, s3, s4, null), 15).e(null, new BindAccountActivity$bindPhoneNumber$2(bindAccountActivity, null));
                        return;
                    }
                    // The email path reads the same three fields as the phone path and differs
                    // only in the request and result blocks.
                    String s5 = ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etAccount.getText().toString();
                    String s6 = ((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etCode.getText().toString();
                    String s7 = String.valueOf(((ActivityBindAccountBinding) bindAccountActivity.getBinding()).etPassword.getText());
                    if (s7.length() == 0) {
                        s7 = null;
                    }
                    XJUtils2 instance2 = XJUtils2.INSTANCE;
                    XJUtils2.reqCoroutineWithRefresh$default(null, null, null, null, new BindAccountActivity$bindEmail$1(s5, s6, s7, null), 15).e(null, new BindAccountActivity$bindEmail$2(bindAccountActivity, null));
                    return;
                }
                return;
        }
    }
}
