/*
 * Opens the web page screen with the stored title when clicked. Type 0 uses the user agreement
 * URL, type 1 the privacy policy URL and any other type the disclaimer URL. Each URL is read from
 * XJUtils at click time rather than at construction.
 */
package com.zenverex.emulator64.dialogs;

import android.view.View;

import com.zenverex.emulator64.activities.WebActivity;
import com.zenverex.emulator64.utils.XJUtils;

public final class WebLinkClickListener implements View.OnClickListener {
    public final int type;
    public final String title;

    public WebLinkClickListener(String str, int i) {
        this.type = i;
        this.title = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        String str = this.title;
        switch (i) {
            case 0: {
                WebActivity.Companion.start(str, XJUtils.INSTANCE.getUserAgreementUrl());
                return;
            }
            case 1: {
                WebActivity.Companion.start(str, XJUtils.INSTANCE.getPrivacyPolicyUrl());
                return;
            }
            default: {
                WebActivity.Companion.start(str, XJUtils.INSTANCE.getDisclaimerUrl());
                return;
            }
        }
    }
}
