/*
 * Exits the whole app through AppUtils whenever the dialog this listener is attached to is
 * dismissed.
 */
package com.zenverex.emulator64.activities;

import android.content.DialogInterface;

import com.blankj.utilcode.util.AppUtils;

public final class AppExitOnDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AppUtils.exitApp();
    }
}
