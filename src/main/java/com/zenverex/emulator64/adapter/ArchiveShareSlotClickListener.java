/*
 * Like the shared-archive listener, but it also reports the row position it was built with, so the
 * callback gets position, view id and archive. The position is final and set once, so the listener
 * always reports the index it was created for, even if the row later moves.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.entities.ArchiveResp;

public final class ArchiveShareSlotClickListener implements View.OnClickListener {
    // Selects which view id is reported to the callback
    public final int type;

    public final GameArchiveSharePagingAdapter2 adapter;

    public final int position;

    public final ArchiveResp archive;

    public ArchiveShareSlotClickListener(GameArchiveSharePagingAdapter2 adapter, int position, ArchiveResp archive, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
        this.archive = archive;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.adapter.callback.invoke(this.position, 2131362989, this.archive);
                return;
            case 1:
                this.adapter.callback.invoke(this.position, 2131362937, this.archive);
                return;
            default:
                // Only this default id differs from the other share listener's default; types 0
                // and 1 report the same ids as there.
                this.adapter.callback.invoke(this.position, 2131363024, this.archive);
                return;
        }
    }
}
