/*
 * Replays one of three per-request capture events on the wrapped capture callback: completed,
 * progressed or failed. The mode stored at construction picks the event. The payload is kept as a
 * plain Object and cast only when run, so the caller must pair each mode with the matching result
 * type.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class b_2 implements Runnable {
    public final CaptureRequest d;
    public final Object e;
    public final CameraCaptureSession c;
    public final CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper b;
    public final int a;

    public b_2(CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper, CameraCaptureSession session, CaptureRequest request, Object result, int mode) {
        this.a = mode;
        this.b = wrapper;
        this.c = session;
        this.d = request;
        this.e = result;
    }

    @Override
    public final void run() {
        CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper = this.b;
        // Mode 0 expects a TotalCaptureResult, 1 a CaptureResult, and any other value a
        // CaptureFailure. A mismatched payload throws ClassCastException when the task runs, not
        // when it is built.
        switch (a) {
            case 0:
                wrapper.mWrappedCallback.onCaptureCompleted(c, d, (TotalCaptureResult) e);
                break;
            case 1:
                wrapper.mWrappedCallback.onCaptureProgressed(c, d, (CaptureResult) e);
                break;
            default:
                wrapper.mWrappedCallback.onCaptureFailed(c, d, (CaptureFailure) e);
        }
    }
}
