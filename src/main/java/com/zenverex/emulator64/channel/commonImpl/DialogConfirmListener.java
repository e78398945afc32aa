/*
 * Dialog click listener that runs an optional no-argument Kotlin callback and then dismisses the
 * dialog, ignoring which button fired.
 */
package com.zenverex.emulator64.channel.commonImpl;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final Function0 callback;

    public DialogConfirmListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null callback is skipped; the dialog still closes.
        if (callback != null) {
            callback.invoke();
        }
        dialog.dismiss();
    }
}
