/*
 * Forwards a click in a shared-archive row to the adapter's callback as a view id plus the
 * archive, with the id picked by the type given at construction. Types 0 and 1 each have their own
 * id, and every other type shares the default one.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.entities.ArchiveResp;

public final class ArchiveShareClickListener implements View.OnClickListener {
    // Selects which view id is reported to the callback
    public final int type;

    public final GameArchiveSharePagingAdapter adapter;

    public final ArchiveResp archive;

    public ArchiveShareClickListener(GameArchiveSharePagingAdapter adapter, ArchiveResp archive, int type) {
        this.type = type;
        this.adapter = adapter;
        this.archive = archive;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.adapter.callback.invoke(2131362989, this.archive);
                return;
            case 1:
                this.adapter.callback.invoke(2131362937, this.archive);
                return;
            default:
                this.adapter.callback.invoke(2131362302, this.archive);
                return;
        }
    }
}
