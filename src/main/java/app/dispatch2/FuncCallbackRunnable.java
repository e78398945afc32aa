/*
 * Calls a Func with one value taken from a stored Pair, and skips the call when the Func is null.
 */
package app.dispatch2;

import com.tonyodev.fetch2core.Func;

import kotlin.Pair;

// Kind 0 hands the pair's second value to the callback, any other kind its first value.
public final class FuncCallbackRunnable implements Runnable {
    public final Func func;
    public final Pair result;
    public final int kind;

    public FuncCallbackRunnable(Func func, Pair pair, int i) {
        this.kind = i;
        this.func = func;
        this.result = pair;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final Func func = this.func;
                // A null func makes run a no-op even when the pair is null. A null pair with a set
                // func throws NullPointerException when its field is read.
                if (func != null) {
                    func.call(this.result.b);
                }
                break;
            }
            default: {
                final Func func2 = this.func;
                if (func2 != null) {
                    func2.call(this.result.a);
                }
                break;
            }
        }
    }
}
