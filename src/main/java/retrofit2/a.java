/*
 * A Runnable that delivers one call result to a Callback. The mode in a picks the branch, and d
 * carries either a Response or a Throwable. Both branches pass the call read from b.b as the call
 * argument.
 */
package retrofit2;

import java.io.IOException;

public final class a implements Runnable {

    // 0 delivers a response, any other value delivers a failure
    public final int a;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 b;
    public final Callback c;
    public final Object d;

    /**
     * For example, type 0 with a Response payload ends in onResponse, while type 1 with an
     * exception ends in onFailure.
     */
    public a(DefaultCallAdapterFactory$ExecutorCallbackCall$1 outerCallback, Callback callback, Object payload, int type) {
        this.a = type;
        this.b = outerCallback;
        this.c = callback;
        this.d = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (a) {
            case 0: {
                DefaultCallAdapterFactory.ExecutorCallbackCall call = this.b.b;
                // A cancel seen at run time wins: the response is dropped and an IOException
                // "Canceled" is reported instead.
                if (call.b.isCanceled()) {
                    this.c.onFailure(call, new IOException("Canceled"));
                } else {
                    // Here d must be a Response, otherwise the cast throws ClassCastException.
                    this.c.onResponse(call, (Response) this.d);
                }
                break;
            }
            default: {
                DefaultCallAdapterFactory.ExecutorCallbackCall call2 = this.b.b;
                // Here d must be a Throwable for the cast to succeed.
                this.c.onFailure(call2, (Throwable) this.d);
                break;
            }
        }
    }
}
