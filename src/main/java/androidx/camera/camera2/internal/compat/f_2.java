/*
 * Replays a session-level state change on the wrapped capture-session state callback, chosen by an
 * integer mode. The session is the only payload, so one class covers six events.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class f_2 implements Runnable {
    public final CameraCaptureSessionCompat.StateCallbackExecutorWrapper b;
    public final CameraCaptureSession c;
    public final int a;

    public f_2(CameraCaptureSessionCompat.StateCallbackExecutorWrapper wrapper, CameraCaptureSession session, int mode) {
        this.a = mode;
        this.b = wrapper;
        this.c = session;
    }

    @Override
    public final void run() {
        CameraCaptureSessionCompat.StateCallbackExecutorWrapper wrapper = this.b;
        // Mapping: 0 active, 1 closed, 2 capture queue empty, 3 configured, 4 ready. Any other
        // value, such as 5 or -1, reports a configuration failure, so no mode is silently ignored.
        switch (a) {
            case 0:
                wrapper.mWrappedCallback.onActive(c);
                break;
            case 1:
                wrapper.mWrappedCallback.onClosed(c);
                break;
            case 2:
                // Routed through ApiCompat.Api26Impl because onCaptureQueueEmpty exists on the
                // platform callback only from API level 26.
                ApiCompat.Api26Impl.onCaptureQueueEmpty(wrapper.mWrappedCallback, c);
                break;
            case 3:
                wrapper.mWrappedCallback.onConfigured(c);
                break;
            case 4:
                wrapper.mWrappedCallback.onReady(c);
                break;
            default:
                wrapper.mWrappedCallback.onConfigureFailed(c);
        }
    }
}
