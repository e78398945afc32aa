package com.zenverex.emulator64.activities;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.blankj.utilcode.util.ThreadUtils;
import com.valranex.common.extension.LoggerExtensionKt;
import com.zenverex.emulator64.transfer.GameProgress;
import com.zenverex.emulator64.transfer.TransferAdapter;
import com.zenverex.fileserver.lib.FileInfo;

import app.ui.UiTask;

import kotlin.Pair;

/**
 * One Runnable type for several jobs. kind 0 reports transfer progress, kind 1 marks a transfer
 * ready, and other kinds forward value and item to the video event listener.
 */
public final class TransferProgressTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;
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
                int progressDefault = ReceiveGameActivity.DEFAULT_VALUE;
                ReceiveGameActivity receiveGameActivity = (ReceiveGameActivity) target;
                FileInfo fileInfo = (FileInfo) item;
                // findProgress returns the item's adapter position and its progress. A null
                // progress means the file is not listed, and then nothing is updated.
                Pair<Integer, GameProgress> progressPair = receiveGameActivity.findProgress(fileInfo.getId());
                int intValue = ((Number) progressPair.a).intValue();
                GameProgress gameProgress = (GameProgress) progressPair.b;
                if (gameProgress != null) {
                    // Status 1 is used for a running transfer, and currentSize holds the bytes
                    // received so far.
                    gameProgress.status = 1;
                    gameProgress.currentSize = value;
                    LoggerExtensionKt.getLogger(receiveGameActivity).log(3, "onProgress. id:" + fileInfo.getId() + ", " + value);
                    TransferAdapter adapter = receiveGameActivity.getTransferAdapter();
                    // Refresh an item at most once every 500 ms
                    long longValue = ((Number) adapter.progressMap.getOrDefault(intValue, 0L)).longValue();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Updates are throttled per position. With the last refresh at 1000 ms, a call
                    // at 1400 ms is dropped and one at 1501 ms refreshes the row. Progress fields
                    // still change on every call, so the next refresh shows the latest value.
                    if (currentTimeMillis - longValue > 500) {
                        adapter.progressMap.put(intValue, currentTimeMillis);
                        ThreadUtils.runOnUiThread(new UiTask(intValue, 0, adapter));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int readyDefault = ReceiveGameActivity.DEFAULT_VALUE;
                ReceiveGameActivity readyActivity = (ReceiveGameActivity) target;
                FileInfo readyFileInfo = (FileInfo) item;
                Pair<Integer, GameProgress> readyPair = readyActivity.findProgress(readyFileInfo.getId());
                int readyIndex = ((Number) readyPair.a).intValue();
                GameProgress readyProgress = (GameProgress) readyPair.b;
                if (readyProgress != null) {
                    // Status 0 marks a transfer as ready. beginSize stores the starting offset,
                    // and the row is refreshed at once, without throttling.
                    readyProgress.status = 0;
                    readyProgress.beginSize = value;
                    LoggerExtensionKt.getLogger(readyActivity).log(3, "onReady. id:" + readyFileInfo.getId());
                    TransferAdapter readyAdapter = readyActivity.getTransferAdapter();
                    readyAdapter.getClass();
                    ThreadUtils.runOnUiThread(new UiTask(readyIndex, 0, readyAdapter));
                    return;
                }
                return;
            default:
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) target;
                dispatcher.getClass();
                int utilValue = Util.a_4;
                dispatcher.b.n(value, item);
                return;
        }
    }
}
