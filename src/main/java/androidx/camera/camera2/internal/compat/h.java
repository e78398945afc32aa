/*
 * Delivers a camera device lifecycle event (closed, disconnected or opened) to the callback
 * wrapped by a device StateCallbackExecutorWrapper when run.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class h implements Runnable {
    public final CameraDeviceCompat.StateCallbackExecutorWrapper b;
    public final CameraDevice c;
    public final int a;

    public h(CameraDeviceCompat.StateCallbackExecutorWrapper wrapper, CameraDevice device, int mode) {
        this.a = mode;
        this.b = wrapper;
        this.c = device;
    }

    @Override
    public final void run() {
        CameraDeviceCompat.StateCallbackExecutorWrapper wrapper = this.b;
        // Mode 0 reports closed and 1 disconnected. Every other value falls through to onOpened,
        // so a mode outside 0 and 1 reads as a successful open. Device errors are sent by class e,
        // not here.
        switch (a) {
            case 0:
                wrapper.mWrappedCallback.onClosed(c);
                break;
            case 1:
                wrapper.mWrappedCallback.onDisconnected(c);
                break;
            default:
                wrapper.mWrappedCallback.onOpened(c);
        }
    }
}
