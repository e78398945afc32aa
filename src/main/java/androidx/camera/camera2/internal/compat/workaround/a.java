/*
 * Serves as a step in a future chain. When the preceding future yields its value, apply returns
 * the future produced by calling c on the captured n instance. That call receives the captured
 * device, session configuration and output list.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat;
import androidx.camera.camera2.internal.n;
import androidx.camera.core.impl.utils.futures.AsyncFunction;

import com.google.common.util.concurrent.ListenableFuture;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class a implements AsyncFunction, OnPermissionCallback {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * All four values are stored as Object and cast only inside apply. A wrong type therefore
     * shows up as a ClassCastException during the future chain, not at construction.
     */
    public a(Object processor, Object device, Object sessionConfig, Object outputs) {
        this.a = processor;
        this.b = device;
        this.c = sessionConfig;
        this.d = outputs;
    }

    @Override
    public ListenableFuture apply(Object input) {
        List obj = (List) input;
        n captureSession = (n) a;
        SessionConfigurationCompat sessionConfigurationCompat = (SessionConfigurationCompat) c;
        List list = (List) d;
        // The returned future comes straight from c, and this step adds no handling of its own.
        // Its outcome, success or failure, is what the chain continues with.
        return captureSession.c((CameraDevice) b, sessionConfigurationCompat, list);
    }
}
