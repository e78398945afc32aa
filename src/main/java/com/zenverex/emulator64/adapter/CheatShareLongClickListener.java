/*
 * Passes the cheat of a long-pressed row to the adapter's click callback.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.entities.CheatResp;

public final class CheatShareLongClickListener implements View.OnLongClickListener {
    public final CheatsSharePagingAdapter adapter;

    public final CheatResp cheat;

    public CheatShareLongClickListener(CheatsSharePagingAdapter adapter, CheatResp cheat) {
        this.adapter = adapter;
        this.cheat = cheat;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.clickCallback.invoke(this.cheat);
        // Returning true marks the long press as consumed, so the view does not also deliver an
        // ordinary click for it.
        return true;
    }
}
