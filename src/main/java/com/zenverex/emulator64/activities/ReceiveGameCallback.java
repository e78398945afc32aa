/*
 * Receives the outcome of one incoming file and moves handling onto the UI thread. Kind 0 ignores
 * its argument and posts a success task for the file. Any other kind casts the argument to String
 * and posts a failure task that carries that text, so a non-String argument throws
 * ClassCastException.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.fileserver.lib.FileInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReceiveGameCallback implements Function1<Object, Unit> {
    public final int kind;
    public final ReceiveGameActivity activity;
    public final FileInfo fileInfo;

    public ReceiveGameCallback(ReceiveGameActivity receiveGameActivity, FileInfo fileInfo, int kind) {
        this.kind = kind;
        this.activity = receiveGameActivity;
        this.fileInfo = fileInfo;
    }

    @Override
    public final Unit invoke(Object result) {
        switch (this.kind) {
            case 0:
                // runOnUiThread lets the task touch views even when the transfer reports from a
                // background thread.
                this.activity.runOnUiThread(new ReceiveSuccessTask(this.activity, this.fileInfo));
                return Unit.INSTANCE;
            default:
                String text = (String) result;
                this.activity.runOnUiThread(new ReceiveFailTask(this.activity, this.fileInfo, text));
                return Unit.INSTANCE;
        }
    }
}
