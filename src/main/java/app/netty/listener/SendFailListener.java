/*
 * A Netty future listener attached to a write: when the write fails it releases the ByteBuf it was
 * given and logs the failure cause at DEBUG through the MsgListener's logger; a successful write
 * triggers nothing.
 */
package app.netty.listener;

import android.util.Log;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.gamepad.handler.MsgListener;

import io.netty.buffer.ByteBuf;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

// Releases the buffer and logs the cause when a write fails.
public final class SendFailListener implements GenericFutureListener {

    /**
     * Released by this listener only on the failure path, dropping its reference count by one.
     */
    public final ByteBuf buffer;
    public final MsgListener listener;

    public SendFailListener(ByteBuf byteBuf, MsgListener listener) {
        this.buffer = byteBuf;
        this.listener = listener;
    }

    @Override
    public final void operationComplete(Future future) {
        Object obj = MsgListener.Companion;
        // On success the buffer is left untouched here.
        if (!future.isSuccess()) {
            this.buffer.release();
            // The cause is concatenated, so its toString text appears in the log.
            LoggerExtensionKt.getLogger(this.listener).log(Log.DEBUG, "Failed to send message: " + future.cause());
        }
    }
}
