/*
 * Supplies one of three values on demand for the auto-archive fragment, chosen by type. These are
 * a new archive paging adapter wired to the fragment, the host activity as a page listener, or a
 * debug log once a vip check calls back. Each type 0 call builds a fresh adapter, so a caller
 * wanting one instance must keep it.
 */
package com.zenverex.emulator64.adapter;

import android.util.Log;
import androidx.fragment.app.FragmentActivity;

import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.listener.PageChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AutoArchiveAdapterSupplier implements Function0 {
    // 0 = create the adapter, 1 = page listener of the activity, otherwise the vip callback
    public final int type;

    public final AutoArchiveFragment fragment;

    public AutoArchiveAdapterSupplier(AutoArchiveFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                AutoArchiveFragment fragment = this.fragment;
                return new ArchiveOperatePagingAdapter(new AutoArchiveActionListener(fragment), new ArchiveClickRelay(fragment), false, false);
            }
            case 1: {
                FragmentActivity activity = this.fragment.requireActivity();
                // requireActivity throws if the fragment is not attached; an activity that does
                // not implement PageChangedListener yields null rather than a failed cast.
                return activity instanceof PageChangedListener ? (PageChangedListener) activity : null;
            }
            default:
                LoggerExtensionKt.getLogger(this.fragment).log(Log.DEBUG, "vip ok");
                return Unit.INSTANCE;
        }
    }
}
