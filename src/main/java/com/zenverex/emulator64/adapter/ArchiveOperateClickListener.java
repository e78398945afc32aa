/*
 * Routes a click on an archive row to one of the adapter's two callbacks, chosen by the type fixed
 * at construction. Type 0 hands the archive to onArchiveClick. Types 1 to 3 and every other value
 * send onChildClick a fixed view id plus the archive, so one class can serve several buttons of
 * the same row.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.db.table.Archive;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArchiveOperateClickListener implements View.OnClickListener {
    // 0 = item click, the others report a fixed view id to the child click callback
    public final int type;

    public final ArchiveOperatePagingAdapter adapter;

    public final Archive archive;

    public ArchiveOperateClickListener(ArchiveOperatePagingAdapter adapter, Archive archive, int type) {
        this.type = type;
        this.adapter = adapter;
        this.archive = archive;
    }

    @Override
    public final void onClick(View view) {
        // Any type outside 0 to 3 falls to the default branch, so it still reports a view id
        // instead of being ignored.
        switch (this.type) {
            case 0:
                ((Function1) this.adapter.onArchiveClick).invoke(this.archive);
                return;
            case 1:
                ((Function2) this.adapter.onChildClick).invoke(2131362300, this.archive);
                return;
            case 2:
                ((Function2) this.adapter.onChildClick).invoke(2131362320, this.archive);
                return;
            case 3:
                ((Function2) this.adapter.onChildClick).invoke(2131362297, this.archive);
                return;
            default:
                ((Function2) this.adapter.onChildClick).invoke(2131362321, this.archive);
                return;
        }
    }
}
