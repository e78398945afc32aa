/*
 * Progress callback for a file transfer on the receive-game screen. It takes two Long values,
 * keeps only the first, and posts a TransferProgressTask for the given FileInfo to the UI thread.
 * Index 0 builds the task with a last argument of 1, and any other index passes 0.
 */
package com.zenverex.emulator64.activities;

import android.app.Activity;

import com.zenverex.fileserver.lib.FileInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileProgressFunction implements Function2<Long, Long, Unit> {
    public final /* synthetic */ int index;
    public final /* synthetic */ ReceiveGameActivity activity;
    public final /* synthetic */ FileInfo fileInfo;

    public FileProgressFunction(ReceiveGameActivity receiveGameActivity, FileInfo fileInfo, int i) {
        this.index = i;
        this.activity = receiveGameActivity;
        this.fileInfo = fileInfo;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Long obj, Long obj2) {
        int i = this.index;
        // The second Long is ignored; unboxing throws NullPointerException if the first is null.
        long longValue = obj.longValue();
        switch (i) {
            case 0:
                Activity receiveGameActivity = this.activity;
                // Posting through runOnUiThread keeps the view work on the main thread, whichever
                // thread invokes this callback.
                receiveGameActivity.runOnUiThread(new TransferProgressTask(receiveGameActivity, this.fileInfo, longValue, 1));
                break;
            default:
                Activity receiveGameActivity2 = this.activity;
                receiveGameActivity2.runOnUiThread(new TransferProgressTask(receiveGameActivity2, this.fileInfo, longValue, 0));
                break;
        }
        return Unit.INSTANCE;
    }
}
