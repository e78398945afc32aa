/*
 * Supplies, by type, either a new archive paging adapter for the my-archive fragment or the host
 * activity as a page listener. The adapter's two callbacks are function objects bound to the
 * fragment's onChildClicked and onItemClicked methods, so clicks in the list end up in those
 * methods. Each type 0 call builds a new adapter.
 */
package com.zenverex.emulator64.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valranex.common.listener.PageChangedListener;

import kotlin.jvm.functions.Function0;

public final class MyArchiveAdapterSupplier implements Function0 {
    // 0 = create the adapter, otherwise the page listener of the activity
    public final int type;

    public final MyArchiveFragment fragment;

    public MyArchiveAdapterSupplier(MyArchiveFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                MyArchiveFragment fragment = this.fragment;
                // The leading 2 and 1 match the parameter counts in the signature strings:
                // onChildClicked takes an int and an Archive, and onItemClicked takes an Archive.
                MyArchiveFragment$adapter$2$1 onChildClicked = new MyArchiveFragment$adapter$2$1(2, fragment,
                        MyArchiveFragment.class, "onChildClicked",
                        "onChildClicked(ILcom/valranex/common/db/table/Archive;)V", 0);
                MyArchiveFragment$adapter$2$2 onItemClicked = new MyArchiveFragment$adapter$2$2(1, fragment,
                        MyArchiveFragment.class, "onItemClicked",
                        "onItemClicked(Lcom/valranex/common/db/table/Archive;)V", 0);
                return new ArchiveOperatePagingAdapter(false, onChildClicked, onItemClicked, false);
            }
            default: {
                FragmentActivity activity = this.fragment.requireActivity();
                // requireActivity throws when the fragment is detached; an activity without
                // PageChangedListener gives null.
                return activity instanceof PageChangedListener ? (PageChangedListener) activity : null;
            }
        }
    }
}
