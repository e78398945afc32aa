/*
 * Packs four unrelated deferred actions into one Runnable with four untyped Object slots; each
 * constructor fixes kind and fills the slots, and run casts them back according to kind. Kind 0
 * reports a download failure to a FetchListener, kind 1 sends a group change to every
 * FetchGroupObserver held by a FetchGroupInfo, and kind 2 pushes a DynamicRange into a
 * DefaultSurfaceProcessor and completes a future. Kind 3 attaches a new surface edge to a
 * VideoCapture. Every field is final, so what a task does is fixed when it is built.
 */
package app.dispatch2;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.ShaderProvider;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoOutput;
import androidx.camera.video.impl.VideoCaptureConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchGroupObserver;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.model.FetchGroupInfo;
import com.tonyodev.fetch2core.Reason;

import java.util.LinkedHashSet;
import java.util.List;

public final class MultiActionTask implements Runnable {
    /**
     * Set only by the constructor overload that was called, never supplied by the caller, so it
     * always matches what the slots hold; kind 3 is handled by the default branch.
     */
    public final int kind;
    /**
     * What each slot holds depends on kind: kind 1 puts the Download in payload and the list in
     * extra, while kind 3 puts the camera in extra and the config in callback.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final Object callback;

    public MultiActionTask(FetchListener listener, Download download, com.tonyodev.fetch2.Error error, Exception exception) {
        this.kind = 0;
        this.target = listener;
        this.payload = download;
        this.extra = error;
        this.callback = exception;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FetchListener listener = (FetchListener) target;
                com.tonyodev.fetch2.Error error = (com.tonyodev.fetch2.Error) extra;
                Exception exception = (Exception) callback;
                listener.h((Download) payload, error, exception);
                break;
            }
            case 1: {
                FetchGroupInfo self = (FetchGroupInfo) target;
                List<Download> downloads = (List<Download>) extra;
                Reason reason = (Reason) callback;
                Download download = (Download) payload;
                // The monitor of self.a is held for the whole loop, so every observer callback
                // runs under that lock; the cast assumes self.a is a LinkedHashSet of observers.
                synchronized (self.a) {
                    for (FetchGroupObserver observer : (LinkedHashSet<FetchGroupObserver>) self.a) {
                        observer.a(downloads, reason);
                        // A null download still gives each observer the list-level call; only the
                        // per-download call is skipped.
                        if (download != null) {
                            observer.b(downloads, download, reason);
                        }
                    }
                }
                break;
            }
            case 2: {
                DynamicRange p = (DynamicRange) payload;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) callback;
                DefaultSurfaceProcessor dsp = (DefaultSurfaceProcessor) target;
                // A RuntimeException from the processor is sent into the future instead of
                // escaping run, so the waiter sees either a null result or that exception.
                try {
                    dsp.a.l(p);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                break;
            }
            default: {
                VideoCapture.Defaults defaults = VideoCapture.y;
                VideoCapture videoCapture = (VideoCapture) target;
                CameraInternal currentCamera = videoCapture.b();
                CameraInternal cameraInternal = (CameraInternal) extra;
                // Reference comparison: if the VideoCapture's current camera is no longer the one
                // captured at construction, the task does nothing and the edge is not attached.
                if (cameraInternal == currentCamera) {
                    SurfaceEdge surfaceEdge = (SurfaceEdge) payload;
                    VideoCaptureConfig config = (VideoCaptureConfig) callback;
                    // The edge result is stored on the VideoCapture first and that same stored
                    // value is handed to the VideoOutput read from the config.
                    videoCapture.s = surfaceEdge.c(cameraInternal);
                    ((VideoOutput) config.a(VideoCaptureConfig.F)).d(videoCapture.s);
                    videoCapture.J();
                }
                break;
            }
        }
    }

    /**
     * Builds kind 3, which run handles in its default branch.
     */
    public MultiActionTask(VideoCapture videoCapture, SurfaceEdge surfaceEdge, CameraInternal cameraInternal, VideoCaptureConfig config, Timebase timebase) {
        this.kind = 3;
        this.target = videoCapture;
        this.payload = surfaceEdge;
        this.extra = cameraInternal;
        this.callback = config;
    }

    /**
     * Builds kind 2; run completes the Completer exactly once, with either null or the caught
     * exception.
     */
    public MultiActionTask(DefaultSurfaceProcessor processor, DynamicRange dynamicRange, CallbackToFutureAdapter.Completer completer) {
        this.kind = 2;
        this.target = processor;
        this.payload = dynamicRange;
        this.extra = ShaderProvider.a;
        this.callback = completer;
    }

    /**
     * Builds kind 1; the single download may be null, and run then makes only the list-level
     * observer call.
     */
    public MultiActionTask(FetchGroupInfo info, List<Download> downloads, Reason reason, Download download) {
        this.kind = 1;
        this.target = info;
        this.extra = downloads;
        this.callback = reason;
        this.payload = download;
    }
}
