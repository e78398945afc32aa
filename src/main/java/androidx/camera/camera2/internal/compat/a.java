/*
 * Holds the arguments of a capture-start event so the event can be queued as a Runnable. When run,
 * it forwards them unchanged to the callback wrapped by a CaptureCallbackExecutorWrapper.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class a implements Runnable {
    public final CaptureRequest c;
    public final long d;
    public final long e;
    public final CameraCaptureSession b;
    public final CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper a;

    /**
     * Both longs have the same type, so the compiler cannot catch a swap: d must stay the
     * timestamp and e the frame number, matching the order onCaptureStarted takes them.
     */
    public a(CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        this.a = wrapper;
        this.b = session;
        this.c = request;
        this.d = timestamp;
        this.e = frameNumber;
    }

    @Override
    public final void run() {
        CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper = this.a;
        wrapper.mWrappedCallback.onCaptureStarted(b, c, d, e);
    }
}
