/*
 * Logs every auth UI control click at DEBUG under AliAuthHelper's logger, with the click code,
 * context and JSON string in the message; nothing else is done.
 */
package com.zenverex.emulator64.utils;

import android.content.Context;

import android.util.Log;
import com.valranex.common.extension.LoggerExtensionKt;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

public final class AuthUiClickLogger implements AuthUIControlClickListener {
    @Override
    public final void onClick(String str, Context context, String str2) {
        LoggerExtensionKt.getLogger(AliAuthHelper.INSTANCE)
                .log(Log.DEBUG, "setAuthUIConfig() called with: code = " + str + ", context = " + context + ", jsonString = " + str2);
    }
}
