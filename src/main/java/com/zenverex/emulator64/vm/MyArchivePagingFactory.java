/*
 * Builds a new paging source for the user's own archives on each invoke, filtered by keyword and
 * emulator id.
 */
package com.zenverex.emulator64.vm;

import com.valranex.common.base.BasePagingSource;
import com.valranex.common.db.table.Archive;

import kotlin.jvm.functions.Function0;

public final class MyArchivePagingFactory implements Function0<BasePagingSource<Archive>> {
    public final String keyword;
    public final int page;
    public final String emuId;

    public MyArchivePagingFactory(String keyword, int page, String emuId) {
        this.keyword = keyword;
        this.page = page;
        this.emuId = emuId;
    }

    @Override // kotlin.jvm.functions.Function0
    public BasePagingSource<Archive> invoke() {
        // The stored page value is passed along with the start and count the paging source
        // supplies per load, and each load creates a new ArchiveViewModelMyArchiveList1.
        return new BasePagingSource<>(
                 (start, count, continuation) -> new ArchiveViewModelMyArchiveList1(keyword, page, emuId).invoke(start, count, continuation)
        );
    }
}
