package com.zenverex.emulator64.vm;

import com.valranex.common.base.BasePagingSource;

import kotlin.jvm.functions.Function0;

/**
 * Returns a new paging source on each call; unlike ArchivePagingFactory it passes a page value,
 * not a page size.
 */
public final class MyArchivePagingFactory implements Function0 {
    public final String keyword;
    public final int page;
    public final String emuId;

    public MyArchivePagingFactory(String keyword, int page, String emuId) {
        this.keyword = keyword;
        this.page = page;
        this.emuId = emuId;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new BasePagingSource(
                 new ArchiveViewModel$myArchiveList$1$1(keyword, page, emuId, null)
        );
    }
}
