/*
 * Forwards one Download to each FetchNotificationManager in the coordinator's f collection by
 * calling a, while synchronized on the coordinator's c object. Kinds 0, 1, 2 and the default run
 * this loop inline. Kinds 3 and 4 call the two private helpers, which hold the same loop, so every
 * kind makes the same calls. The lock is released even when a manager throws; the remaining
 * managers are then skipped and the exception leaves run.
 */
package app.dispatch2;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchNotificationManager;
import com.tonyodev.fetch2.fetch.ListenerCoordinator;

import java.util.Iterator;

// Each kind notifies every registered manager.
public final class ListenerNotifyRunnable implements Runnable {
    public final ListenerCoordinator coordinator;
    public final Download download;
    /**
     * Values outside 0 to 4, negatives included, take the default branch.
     */
    public final int kind;

    public ListenerNotifyRunnable(ListenerCoordinator listenerCoordinator, Download download, int i) {
        this.kind = i;
        this.coordinator = listenerCoordinator;
        this.download = download;
    }

    /**
     * Reached only from kind 3. Its body matches forwardToManagers, which kind 4 uses.
     */
    private final void dispatchToManagers() {
        ListenerCoordinator this$0 = this.coordinator;
        Download download = this.download;
        // The manager set is read while holding c's lock. The lock is released as control
        // leaves the block.
        synchronized (this$0.c) {
            Iterator iterator = this$0.f.iterator();
            while (iterator.hasNext()) {
                ((FetchNotificationManager) iterator.next()).a(download);
            }
        }
    }

    private final void forwardToManagers() {
        ListenerCoordinator this$0 = this.coordinator;
        Download download = this.download;
        synchronized (this$0.c) {
            Iterator iterator = this$0.f.iterator();
            while (iterator.hasNext()) {
                ((FetchNotificationManager) iterator.next()).a(download);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final ListenerCoordinator this$0 = this.coordinator;
                final Download download = this.download;
                // Managers are called in iterator order with c held, so a slow manager delays any
                // other thread waiting to lock c.
                synchronized (this$0.c) {
                    Iterator iterator = this$0.f.iterator();
                    // Every manager from the iterator is reached.
                    while (iterator.hasNext()) {
                        ((FetchNotificationManager) iterator.next()).a(download);
                    }
                }
                break;
            }
            case 1: {
                final ListenerCoordinator this$02 = this.coordinator;
                final Download download2 = this.download;
                synchronized (this$02.c) {
                    Iterator iterator = this$02.f.iterator();
                    while (iterator.hasNext()) {
                        ((FetchNotificationManager) iterator.next()).a(download2);
                    }
                }
                break;
            }
            case 2: {
                final ListenerCoordinator this$03 = this.coordinator;
                final Download download3 = this.download;
                synchronized (this$03.c) {
                    Iterator iterator = this$03.f.iterator();
                    while (iterator.hasNext()) {
                        ((FetchNotificationManager) iterator.next()).a(download3);
                    }
                }
                break;
            }
            case 3:
                // The helper reads coordinator and download itself, so no arguments are passed.
                dispatchToManagers();
                break;
            case 4:
                forwardToManagers();
                break;
            default: {
                final ListenerCoordinator this$06 = this.coordinator;
                final Download download5 = this.download;
                synchronized (this$06.c) {
                    Iterator iterator = this$06.f.iterator();
                    while (iterator.hasNext()) {
                        ((FetchNotificationManager) iterator.next()).a(download5);
                    }
                }
                break;
            }
        }
    }
}
