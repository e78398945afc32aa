/*
 * Forwards an availability change for one camera id to the wrapped availability callback when run.
 */
package androidx.camera.camera2.internal.compat;

public final class i implements Runnable {
    public final String c;
    public final CameraManagerCompat.AvailabilityCallbackExecutorWrapper b;
    public final int a;

    public i(CameraManagerCompat.AvailabilityCallbackExecutorWrapper wrapper, String cameraId, int mode) {
        this.a = mode;
        this.b = wrapper;
        this.c = cameraId;
    }

    @Override
    public final void run() {
        CameraManagerCompat.AvailabilityCallbackExecutorWrapper wrapper = this.b;
        // Mode 0 reports the camera as available. Any other value reports it unavailable, so the
        // mode works as a two-way flag.
        switch (a) {
            case 0:
                wrapper.mWrappedCallback.onCameraAvailable(c);
                break;
            default:
                wrapper.mWrappedCallback.onCameraUnavailable(c);
        }
    }
}
