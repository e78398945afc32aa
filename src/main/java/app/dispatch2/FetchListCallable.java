/*
 * Passes the stored id list to a method of the fetch's e field and returns that method's result:
 * D0 for kind 0, and delete for any other kind.
 */
package app.dispatch2;

import com.tonyodev.fetch2.fetch.FetchImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class FetchListCallable implements Function0 {
    public final List ids;
    public final FetchImpl fetch;
    public final int kind;

    public FetchListCallable(FetchImpl fetchImpl, List list, int i) {
        this.kind = i;
        this.fetch = fetchImpl;
        this.ids = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fetch.e.D0(this.ids);
            default:
                return this.fetch.e.delete(this.ids);
        }
    }
}
