/*
 * Forwards one DownloadInfo to each FetchNotificationManager in the coordinator's f collection by
 * calling a on it, all while synchronized on the coordinator's c object. Both switch branches run
 * the same loop, so the constructor's int argument does not change what run does.
 */
package app.dispatch2;

import com.tonyodev.fetch2.FetchNotificationManager;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.fetch.ListenerCoordinator;

import java.util.Iterator;

// Both kinds notify every registered manager.
public final class DownloadInfoNotifyRunnable implements Runnable {
    public final ListenerCoordinator coordinator;
    public final DownloadInfo download;
    public final int kind;

    public DownloadInfoNotifyRunnable(ListenerCoordinator listenerCoordinator, DownloadInfo downloadInfo, int i) {
        this.kind = i;
        this.coordinator = listenerCoordinator;
        this.download = downloadInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ListenerCoordinator this$0 = this.coordinator;
                final DownloadInfo info = this.download;
                // Iterating under c's monitor keeps this pass from overlapping other code that
                // locks c, and a manager that is slow in a holds the lock until it returns.
                synchronized (this$0.c) {
                    Iterator iterator = this$0.f.iterator();
                    // An empty manager set makes run a no-op. Otherwise every manager
                    // sees the info.
                    while (iterator.hasNext()) {
                        ((FetchNotificationManager) iterator.next()).a(info);
                    }
                }
                break;
            }
            default: {
                final ListenerCoordinator this$02 = this.coordinator;
                final DownloadInfo downloadInfo = this.download;
                synchronized (this$02.c) {
                    Iterator iterator = this$02.f.iterator();
                    // If a manager throws, the lock is released, later managers miss this info and
                    // the exception leaves run.
                    while (iterator.hasNext()) {
                        ((FetchNotificationManager) iterator.next()).a(downloadInfo);
                    }
                }
                break;
            }
        }
    }
}
