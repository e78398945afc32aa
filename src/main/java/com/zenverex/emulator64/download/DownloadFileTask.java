/*
 * Deferred download start: invoke builds the save path, asks DlMgr to download under the given
 * key, then hands the stored response to the optional callback and returns Unit.
 */
package com.zenverex.emulator64.download;

import com.valranex.common.entities.DownFileResp;
import com.valranex.common.entities.IGameInfo;

import kotlin.jvm.functions.Function1;

public final class DownloadFileTask implements kotlin.jvm.functions.Function0 {
    public final String key;
    public final String directory;
    public final String fileName;
    public final IGameInfo gameInfo;
    public final Function1 callback;
    public final DownFileResp response;

    public DownloadFileTask(String key, String directory, String fileName,
                            IGameInfo gameInfo, Function1 callback,
                            DownFileResp response) {
        this.key = key;
        this.directory = directory;
        this.fileName = fileName;
        this.gameInfo = gameInfo;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        DlMgr dlMgr = DlMgr.INSTANCE;
        // A slash is always inserted, so directory is expected without a trailing one; for
        // example, "/data/roms" and "a.zip" give "/data/roms/a.zip".
        String savePath = this.directory + "/" + this.fileName;
        dlMgr.startDownload(this.key, savePath, this.gameInfo);
        Function1 function1 = this.callback;
        if (function1 != null) {
            // Called as soon as startDownload returns, with the response captured at construction.
            function1.invoke(this.response);
        }
        return kotlin.Unit.INSTANCE;
    }
}
