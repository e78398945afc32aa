/*
 * Runs one of three calls on the fetch's e field, picked by kind, and returns its result.
 */
package app.dispatch2;

import com.tonyodev.fetch2.fetch.FetchImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FetchCallbackOp implements Function0 {
    public final FetchImpl fetch;
    public final int kind;

    public FetchCallbackOp(FetchImpl fetchImpl, int i) {
        this.kind = i;
        this.fetch = fetchImpl;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns U0's result and kind 1 returns e0's. Any other kind calls init and
        // returns Unit, so its caller receives no data.
        switch (this.kind) {
            case 0:
                return this.fetch.e.U0();
            case 1:
                return this.fetch.e.e0();
            default:
                this.fetch.e.init();
                return Unit.INSTANCE;
        }
    }
}
