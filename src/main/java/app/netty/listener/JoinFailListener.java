/*
 * A Netty future listener that, once the watched operation completes, writes a warning through the
 * logger obtained for the given MsgListener, whether or not the operation succeeded.
 */
package app.netty.listener;

import android.util.Log;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.gamepad.handler.MsgListener;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

// Logs the outcome of closing the channel after a failed join.
public final class JoinFailListener implements GenericFutureListener {

    /**
     * Serves only as the source of the logger passed to getLogger.
     */
    public final MsgListener listener;

    public JoinFailListener(MsgListener listener) {
        this.listener = listener;
    }

    @Override
    public final void operationComplete(Future future) {
        Object obj = MsgListener.Companion;
        // The message ends with true or false from isSuccess, so a failed close still logs at WARN
        // and differs only by that suffix.
        LoggerExtensionKt.getLogger(this.listener).log(Log.WARN, "handle join fail. close channel " + future.isSuccess());
    }
}
