/*
 * One lazy-value factory for CheatsShareFragment, chosen by kind: it builds either the cheat
 * list's paging adapter or the paging source that loads its pages, both bound to the given
 * fragment.
 */
package com.zenverex.emulator64.fragment;

import com.valranex.common.base.BasePagingSource;
import com.zenverex.emulator64.adapter.CheatsSharePagingAdapter;

public final class CheatsShareFactory implements kotlin.jvm.functions.Function0 {
    /**
     * 0 selects the adapter; every other value selects the paging source.
     */
    public final int kind;
    public final CheatsShareFragment fragment;

    public CheatsShareFactory(CheatsShareFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new object, so any caching is left to whoever holds this factory.
        switch (this.kind) {
            // The leading number in each reference matches its signature's parameter count, four
            // and one; keep the name and signature strings in step if those fragment methods are
            // renamed or their parameters change.
            case 0:
                // Adapter wired to the fragment's item child click and long click handlers
                return new CheatsSharePagingAdapter(
                        new CheatsShareFragment$adapter$2$1(
                                4,
                                this.fragment,
                                CheatsShareFragment.class,
                                "onItemChildClick",
                                "onItemChildClick(ILcom/valranex/common/entities/CheatResp;Ljava/lang/Boolean;I)V",
                                0
                        ),
                        new CheatsShareFragment$adapter$2$2(
                                1,
                                this.fragment,
                                CheatsShareFragment.class,
                                "onItemLongClicked",
                                "onItemLongClicked(Lcom/valranex/common/entities/CheatResp;)V",
                                0
                        )
                );
            default:
                // Paging source that loads pages through the fragment's fetchData
                return new BasePagingSource(
                        new CheatsShareFragment$fetchData$1$1(
                                this.fragment, null
                        )
                );
        }
    }
}
