/*
 * Wraps one call on a FetchListener as a Runnable so it can be run later; the int kind picks which
 * one-argument listener method receives the stored Download.
 */
package app.dispatch2;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;

public final class ListenerDownloadTask implements Runnable {
    public final int kind;
    public final FetchListener listener;
    public final Download download;

    public ListenerDownloadTask(FetchListener l, Download d, int kind) {
        this.kind = kind;
        this.listener = l;
        this.download = d;
    }

    @Override
    public void run() {
        // Kinds 0 to 5 each have their own method, and any other value, negatives included, falls
        // to the default branch.
        switch (kind) {
            case 0: listener.w(download); break;
            case 1: listener.u(download); break;
            case 2: listener.t(download); break;
            case 3: listener.c(download); break;
            case 4: listener.i(download); break;
            case 5: listener.p(download); break;
            default: listener.k(download); break;
        }
    }
}
