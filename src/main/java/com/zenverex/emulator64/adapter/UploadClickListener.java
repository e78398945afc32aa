/*
 * Sends a click on an uploaded game row either to the adapter's item callback, for type 0, or to
 * its action callback with a fixed view id and the game. Type 1 has its own id, and every other
 * type shares the default one.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.entities.UpGame;

public final class UploadClickListener implements View.OnClickListener {
    // 0 = item click, the others report a fixed view id to the action callback
    public final int type;

    public final MyUploadPagingAdapter adapter;

    public final UpGame game;

    public UploadClickListener(MyUploadPagingAdapter adapter, UpGame game, int type) {
        this.type = type;
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.adapter.onItemClick.invoke(this.game);
                return;
            case 1:
                this.adapter.onItemAction.invoke(2131362930, this.game);
                return;
            default:
                this.adapter.onItemAction.invoke(2131362941, this.game);
                return;
        }
    }
}
