/*
 * Updates one row of the receive screen's transfer list from a file-server event. Both kinds look
 * up the row index and its GameProgress by file id. If no progress entry exists, the event is
 * ignored. Otherwise the kind stores its value on that entry and asks the adapter to rebind the
 * row with the "up" payload, on the UI thread. Progress events are throttled per row through the
 * adapter's progress map, while ready events always refresh. Kinds other than 0 and 1 do nothing.
 */
package com.zenverex.emulator64.activities;

import android.util.Log;
import com.blankj.utilcode.util.ThreadUtils;
import com.valranex.common.extension.LoggerExtensionKt;
import com.zenverex.emulator64.transfer.GameProgress;
import com.zenverex.emulator64.transfer.TransferAdapter;
import com.zenverex.fileserver.lib.FileInfo;

import kotlin.Pair;

/**
 * kind 0 reports transfer progress, kind 1 marks a transfer ready.
 */
public final class TransferProgressTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;
    /**
     * Holds the bytes received so far for kind 0, and the starting size for kind 1.
     */
    public final long value;

    public TransferProgressTask(Object target, Object item, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.value = value;
    }

    @Override
    public final void run() {
        long value = this.value;
        Object item = this.item;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ReceiveGameActivity receiveGameActivity = (ReceiveGameActivity) target;
                FileInfo fileInfo = (FileInfo) item;
                // findProgress pairs the row index with that row's progress entry. A null entry
                // means the list has no row for this file.
                Pair<Integer, GameProgress> progressPair = receiveGameActivity.findProgress(fileInfo.getId());
                int intValue = progressPair.getFirst();
                GameProgress gameProgress = progressPair.getSecond();
                if (gameProgress != null) {
                    gameProgress.setStatus(1);
                    // The size is stored even when the refresh below is skipped, so the next
                    // redraw shows the latest value.
                    gameProgress.setCurrentSize(value);
                    LoggerExtensionKt.getLogger(receiveGameActivity).log(Log.DEBUG, "onProgress. id:" + fileInfo.getId() + ", " + value);
                    TransferAdapter adapter = receiveGameActivity.getTransferAdapter();
                    // Refresh an item at most once every 500 ms
                    long longValue = adapter.getProgressMap().getOrDefault(intValue, 0L);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - longValue > 500) {
                        adapter.getProgressMap().put(intValue, currentTimeMillis);
                        // The "up" payload asks for a partial rebind of this row instead of a full
                        // one.
                        ThreadUtils.runOnUiThread(() -> adapter.notifyItemChanged(intValue, "up"));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ReceiveGameActivity readyActivity = (ReceiveGameActivity) target;
                FileInfo readyFileInfo = (FileInfo) item;
                Pair<Integer, GameProgress> readyPair = readyActivity.findProgress(readyFileInfo.getId());
                int readyIndex = readyPair.getFirst();
                GameProgress readyProgress = readyPair.getSecond();
                if (readyProgress != null) {
                    // A ready event refreshes at once without the throttle check, so the row shows
                    // its starting state right away.
                    readyProgress.setStatus(0);
                    readyProgress.setBeginSize(value);
                    LoggerExtensionKt.getLogger(readyActivity).log(Log.DEBUG, "onReady. id:" + readyFileInfo.getId());
                    TransferAdapter readyAdapter = readyActivity.getTransferAdapter();
                    ThreadUtils.runOnUiThread(() -> readyAdapter.notifyItemChanged(readyIndex, "up"));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
