/*
 * Performs one download state change on a FetchImpl and reports the downloads it touched. Each
 * branch first gets a list, either by invoking the stored Function0 or by passing the stored ids
 * to a method of the fetch's e field. It then logs each download through f and calls the matching
 * method on g.i. Finally it posts one StateRunnable to d carrying a branch code, the listener and
 * that list. An Exception at any step is logged with the fetch's namespace a and passed through
 * FetchErrorUtils, and then no StateRunnable is posted.
 */
package app.dispatch2;

import dispatch.StateRunnable;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchErrorUtils;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2.fetch.ListenerCoordinator$mainListener$1;
import com.tonyodev.fetch2core.Func;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs a download action chosen by kind: 0 delete, 1 resume, 2 remove, 3 queue, otherwise pause.
public final class FetchDeleteTask implements Function0 {
    // Kinds 0 and 2 hold a Function0 returning the affected downloads, the others a list of ids.
    public final Object payload;
    /**
     * Declared as Func, but every branch casts it to PreferenceClickListener before its try block,
     * so a Func of another type makes invoke throw an uncaught ClassCastException.
     */
    public final Func func;
    public final FetchImpl fetch;
    public final int kind;

    /**
     * Always builds kind 3, taking the id list and the listener directly.
     */
    public FetchDeleteTask(FetchImpl fetchImpl, List list, PreferenceClickListener listener) {
        this.kind = 3;
        this.fetch = fetchImpl;
        this.payload = list;
        this.func = listener;
    }

    /**
     * A payload whose type does not match the cast for i fails in invoke with ClassCastException,
     * which the try blocks do not cover.
     */
    public FetchDeleteTask(Object payload, FetchImpl fetchImpl, Func func, int i) {
        this.kind = i;
        this.payload = payload;
        this.fetch = fetchImpl;
        this.func = func;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Function0 callable = (Function0) this.payload;
                FetchImpl fetchImpl = this.fetch;
                PreferenceClickListener listener = (PreferenceClickListener) this.func;
                try {
                    // The supplier runs inside the try, so an exception while it builds the list
                    // is logged the same way as one from the loop.
                    Iterable downloads = (List) callable.invoke();
                    for (Download download : (Iterable<Download>) downloads) {
                        fetchImpl.f.d("Deleted download " + download);
                        fetchImpl.g.i.u(download);
                    }
                    // Posted only after every download has been reported to g.i, so the
                    // per-download notifications come before the batch callback. The list passed
                    // is the one that was iterated.
                    fetchImpl.d.post(new StateRunnable(6, listener, downloads));
                } catch (Exception error) {
                    fetchImpl.f.b("Fetch with namespace " + fetchImpl.a + " error", error);
                    // After a failure nothing is posted for this call. Downloads already reported
                    // to g.i before the throw stay reported.
                    FetchErrorUtils.getErrorFromMessage(error.getMessage());
                }
                break;
            }
            case 1: {
                final PreferenceClickListener listener = (PreferenceClickListener) this.func;
                final List ids = (List) this.payload;
                FetchImpl fetchImpl = this.fetch;
                try {
                    // Only downloads returned by Z0 are logged and notified, so an id with no
                    // matching entry in that result gets no callback.
                    Iterable updatedDownloads = fetchImpl.e.Z0(ids);
                    for (Download download : (Iterable<Download>) updatedDownloads) {
                        ListenerCoordinator$mainListener$1 mainListener = fetchImpl.g.i;
                        fetchImpl.f.d("Queued download " + download);
                        // Each resumed download is reported as queued with false and then passed
                        // to t, before the loop moves on.
                        mainListener.onQueued(download, false);
                        fetchImpl.f.d("Resumed download " + download);
                        mainListener.t(download);
                    }
                    fetchImpl.d.post(new StateRunnable(3, listener, updatedDownloads));
                } catch (Exception error2) {
                    fetchImpl.f.b("Fetch with namespace " + fetchImpl.a + " error", error2);
                    FetchErrorUtils.getErrorFromMessage(error2.getMessage());
                }
                break;
            }
            case 2: {
                Function0 callable = (Function0) this.payload;
                final FetchImpl fetchImpl2 = this.fetch;
                final PreferenceClickListener listener2 = (PreferenceClickListener) this.func;
                try {
                    Iterable updatedDownloads2 = (List) callable.invoke();
                    for (Download download : (Iterable<Download>) updatedDownloads2) {
                        fetchImpl2.f.d("Removed download " + download);
                        fetchImpl2.g.i.i(download);
                    }
                    fetchImpl2.d.post(new StateRunnable(9, listener2, updatedDownloads2));
                } catch (Exception error3) {
                    fetchImpl2.f.b("Fetch with namespace " + fetchImpl2.a + " error", error3);
                    FetchErrorUtils.getErrorFromMessage(error3.getMessage());
                }
                break;
            }
            case 3: {
                final FetchImpl fetchImpl3 = this.fetch;
                final List ids2 = (List) this.payload;
                final PreferenceClickListener listener3 = (PreferenceClickListener) this.func;
                try {
                    // As in the resume branch, onQueued gets false, but no call to t follows.
                    ArrayList updatedDownloads3 = fetchImpl3.e.m0(ids2);
                    for (Download download : (ArrayList<Download>) updatedDownloads3) {
                        fetchImpl3.f.d("Queued " + download + " for download");
                        fetchImpl3.g.i.onQueued(download, false);
                    }
                    fetchImpl3.d.post(new StateRunnable(2, listener3, updatedDownloads3));
                } catch (Exception error4) {
                    fetchImpl3.f.b("Fetch with namespace " + fetchImpl3.a + " error", error4);
                    FetchErrorUtils.getErrorFromMessage(error4.getMessage());
                }
                break;
            }
            default: {
                final PreferenceClickListener listener4 = (PreferenceClickListener) this.func;
                final List ids3 = (List) this.payload;
                FetchImpl fetchImpl4 = this.fetch;
                try {
                    // Every kind other than 0 to 3, negatives included, lands here.
                    Iterable updatedDownloads4 = fetchImpl4.e.V0(ids3);
                    for (Download download : (Iterable<Download>) updatedDownloads4) {
                        fetchImpl4.f.d("Paused download " + download);
                        fetchImpl4.g.i.w(download);
                    }
                    fetchImpl4.d.post(new StateRunnable(4, listener4, updatedDownloads4));
                } catch (Exception error5) {
                    fetchImpl4.f.b("Fetch with namespace " + fetchImpl4.a + " error", error5);
                    FetchErrorUtils.getErrorFromMessage(error5.getMessage());
                }
                break;
            }
        }
        // Unit is returned whether the branch succeeded or its exception was caught.
        return Unit.INSTANCE;
    }
}
