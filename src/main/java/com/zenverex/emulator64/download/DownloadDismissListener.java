/*
 * When a download dialog closes, runs an optional caller callback and then clears the game's
 * downloading flag in DlMgr.
 */
package com.zenverex.emulator64.download;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    public final String gameKey;
    public final Function0 onDismissCallback;

    public DownloadDismissListener(String gameKey, Function0 onDismissCallback) {
        this.onDismissCallback = onDismissCallback;
        this.gameKey = gameKey;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The callback may be null; either way the flag below is cleared, and only after the
        // callback has returned.
        Function0 function0 = this.onDismissCallback;
        if (function0 != null) {
            function0.invoke();
        }
        DlMgr.INSTANCE.setDownloading(this.gameKey, false);
    }
}
