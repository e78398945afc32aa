/*
 * Serves two different wrappers with one Runnable. Mode 0 reports an aborted capture sequence to a
 * capture callback, and any other mode reports a device error to a device state callback. Target
 * and handle are stored untyped and cast at run time, so each mode needs its matching pair.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

public final class e implements Runnable {
    public final Object c;
    public final AutoCloseable d;
    public final int b;
    public final int a;

    public e(Object target, AutoCloseable handle, int code, int mode) {
        this.a = mode;
        this.c = target;
        this.d = handle;
        this.b = code;
    }

    @Override
    public final void run() {
        // The int b is a sequence id in mode 0 and an error code otherwise. Likewise d must be a
        // CameraCaptureSession in mode 0 and a CameraDevice otherwise; both types are
        // AutoCloseable, which is why the field can hold either.
        switch (a) {
            case 0:
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper captureCallbackExecutorWrapper = (CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper) c;
                captureCallbackExecutorWrapper.mWrappedCallback.onCaptureSequenceAborted((CameraCaptureSession) d, b);
                break;
            default:
                CameraDeviceCompat.StateCallbackExecutorWrapper stateCallbackExecutorWrapper = (CameraDeviceCompat.StateCallbackExecutorWrapper) c;
                stateCallbackExecutorWrapper.mWrappedCallback.onError((CameraDevice) d, b);
        }
    }
}
