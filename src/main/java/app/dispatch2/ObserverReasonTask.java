/*
 * Wraps one notification to a FetchObserver about a DownloadInfo, tagged with a Reason picked by
 * kind.
 */
package app.dispatch2;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.FetchObserver;
import com.tonyodev.fetch2core.Reason;

public final class ObserverReasonTask implements Runnable {
    public final int kind;
    public final FetchObserver observer;
    public final DownloadInfo info;

    public ObserverReasonTask(FetchObserver o, DownloadInfo i, int kind) {
        this.kind = kind;
        this.observer = o;
        this.info = i;
    }

    @Override
    public void run() {
        // Only kind 0 means progress changed; every other value, negatives included, reports the
        // download as started.
        switch (kind) {
            case 0: {
                Reason r = Reason.DOWNLOAD_PROGRESS_CHANGED;
                observer.a(info, r);
                break;
            }
            default: {
                Reason r = Reason.DOWNLOAD_STARTED;
                observer.a(info, r);
                break;
            }
        }
    }
}
