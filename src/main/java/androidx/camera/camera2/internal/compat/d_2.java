/*
 * Holds a lost-buffer notification for a session, request, output surface and frame number until
 * run, then delivers it to the wrapped capture callback.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class d_2 implements Runnable {
    public final CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper a;
    public final CameraCaptureSession b;
    public final CaptureRequest c;
    public final Surface d;
    public final long e;

    public d_2(CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper, CameraCaptureSession session, CaptureRequest request,
               Surface surface, long frameNumber) {
        this.a = wrapper;
        this.b = session;
        this.c = request;
        this.d = surface;
        this.e = frameNumber;
    }

    @Override
    public final void run() {
        CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper = this.a;
        // Goes through ApiCompat.Api24Impl rather than calling the callback directly, because
        // onCaptureBufferLost exists on the platform callback only from API level 24.
        ApiCompat.Api24Impl.onCaptureBufferLost(wrapper.mWrappedCallback, b, c, d, e);
    }
}
