/*
 * Handles three login buttons: index 0 starts the WEIXIN login, 1 the QQ login, and any other
 * index opens email login. Each path first requires the phone auth helper to exist and its
 * checkbox to be ticked; otherwise a long toast is shown instead.
 */
package com.zenverex.emulator64.utils;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.entities.XJ_SHARE_MEDIA;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.zenverex.emulator64.activities.LoginByEmailActivity;
import com.zenverex.emulator64.extension.ActivityExtensionKt;

public final class AliLoginClickListener implements View.OnClickListener {
    public final int index;

    public AliLoginClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Assigned only in the two branches that call onBtnLoginClicked.
        XJ_SHARE_MEDIA xjShareMedia;
        switch (this.index) {
            case 0:
                PhoneNumberAuthHelper phoneNumberAuthHelper = AliAuthHelper.INSTANCE.getPhoneAuthHelper();
                // Defaults to false so a null helper counts as unchecked instead of throwing.
                boolean isChecked = false;
                if (phoneNumberAuthHelper != null && phoneNumberAuthHelper.queryCheckBoxIsChecked()) {
                    isChecked = true;
                }
                // Worked case: helper present but box unticked gives isChecked false, so no login
                // starts and only the toast shows.
                if (isChecked) {
                    xjShareMedia = XJ_SHARE_MEDIA.WEIXIN;
                    // Coroutine.launch's scope is not tied to a lifecycle, so the login outlives the
                    // screen.
                    AliAuthHelper.INSTANCE.onBtnLoginClicked(xjShareMedia);
                } else {
                    ToastUtils.showLong(2131952269);
                }
                break;
            case 1:
                PhoneNumberAuthHelper phoneNumberAuthHelper2 = AliAuthHelper.INSTANCE.getPhoneAuthHelper();
                boolean isChecked2 = false;
                if (phoneNumberAuthHelper2 != null && phoneNumberAuthHelper2.queryCheckBoxIsChecked()) {
                    isChecked2 = true;
                }
                // Same gate as index 0, differing only in the XJ_SHARE_MEDIA value passed.
                if (isChecked2) {
                    xjShareMedia = XJ_SHARE_MEDIA.QQ;
                    AliAuthHelper.INSTANCE.onBtnLoginClicked(xjShareMedia);
                } else {
                    ToastUtils.showLong(2131952269);
                }
                break;
            default:
                PhoneNumberAuthHelper phoneNumberAuthHelper3 = AliAuthHelper.INSTANCE.getPhoneAuthHelper();
                boolean isChecked3 = false;
                if (phoneNumberAuthHelper3 != null && phoneNumberAuthHelper3.queryCheckBoxIsChecked()) {
                    isChecked3 = true;
                }
                // The email path uses the same checkbox gate but opens LoginByEmailActivity rather
                // than calling onBtnLoginClicked.
                if (isChecked3) {
                    ActivityExtensionKt.startActivity(LoginByEmailActivity.class, null);
                } else {
                    ToastUtils.showLong(2131952269);
                }
                break;
        }
    }
}
