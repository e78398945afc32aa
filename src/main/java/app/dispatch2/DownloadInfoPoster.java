/*
 * Looks up a DownloadInfo by id through the fetch's e.R and posts a DownloadInfoCallbackRunnable
 * holding it and the DlCallback to the fetch's d, then returns Unit. The lookup runs on the thread
 * that calls invoke, and only the callback goes through d.
 */
package app.dispatch2;

import callbacks.DownloadInfoCallbackRunnable;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.zenverex.emulator64.download.DlCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadInfoPoster implements Function0 {
    public final int id;
    public final DlCallback listener;
    public final FetchImpl fetch;

    public DownloadInfoPoster(FetchImpl fetchImpl, int i, DlCallback callback) {
        this.fetch = fetchImpl;
        this.id = i;
        this.listener = callback;
    }

    @Override
    public final Object invoke() {
        FetchImpl fetchImpl = this.fetch;
        // No null check is made, so whatever R returns reaches the callback runnable as is.
        DownloadInfo downloadInfo = fetchImpl.e.R(this.id);
        DownloadInfoCallbackRunnable runnable = new DownloadInfoCallbackRunnable(this.listener, downloadInfo);
        fetchImpl.d.post(runnable);
        return Unit.INSTANCE;
    }
}
