/*
 * Reports a result from the details screen: status 2 shows a fixed toast and refreshes the
 * fragment, and any other status shows the given message when there is one.
 */
package com.zenverex.emulator64.fragment;

import com.blankj.utilcode.util.ToastUtils;

public final class DetailsResultCallback implements kotlin.jvm.functions.Function2 {
    public final GameDetailsFragment fragment;

    public DetailsResultCallback(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object statusCodeObj, Object messageObj) {
        // The status must be a non-null Integer; anything else fails the cast or unboxing here.
        int statusCode = ((Integer) statusCodeObj).intValue();
        String message = (String) messageObj;

        if (statusCode == 2) {
            ToastUtils.showShort(2131952320);
            this.fragment.refresh(false);
        } else if (message != null) {
            ToastUtils.showShort(message);
        }

        return kotlin.Unit.INSTANCE;
    }
}
