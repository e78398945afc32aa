/*
 * Wraps one notification to a FetchObserver about a Download, with kind choosing the Reason that
 * goes with it; every branch makes the same observer call and differs only in that Reason.
 */
package app.dispatch2;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.FetchObserver;
import com.tonyodev.fetch2core.Reason;

public final class ObserverDownloadReasonTask implements Runnable {
    public final int kind;
    public final FetchObserver observer;
    public final Download download;

    public ObserverDownloadReasonTask(FetchObserver o, Download d, int kind) {
        this.kind = kind;
        this.observer = o;
        this.download = d;
    }

    @Override
    public void run() {
        // Kinds 0 to 7 give paused, deleted, resumed, added, error, removed, waiting-on-network
        // and queued; any other value reports completed, so an out-of-range kind reads as a
        // completion.
        switch (kind) {
            case 0: { Reason r = Reason.DOWNLOAD_PAUSED; observer.a(download, r); break; }
            case 1: { Reason r = Reason.DOWNLOAD_DELETED; observer.a(download, r); break; }
            case 2: { Reason r = Reason.DOWNLOAD_RESUMED; observer.a(download, r); break; }
            case 3: { Reason r = Reason.DOWNLOAD_ADDED; observer.a(download, r); break; }
            case 4: { Reason r = Reason.DOWNLOAD_ERROR; observer.a(download, r); break; }
            case 5: { Reason r = Reason.DOWNLOAD_REMOVED; observer.a(download, r); break; }
            case 6: { Reason r = Reason.DOWNLOAD_WAITING_ON_NETWORK; observer.a(download, r); break; }
            case 7: { Reason r = Reason.DOWNLOAD_QUEUED; observer.a(download, r); break; }
            default: { Reason r = Reason.DOWNLOAD_COMPLETED; observer.a(download, r); break; }
        }
    }
}
