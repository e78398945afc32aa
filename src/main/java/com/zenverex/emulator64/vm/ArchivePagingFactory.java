/*
 * Supplies a new BasePagingSource on each invoke, choosing between the archive list loader and the
 * auto archive list loader by mode. The two constructors differ only in the order of their
 * pageSize and emuId parameters. That order alone sets mode, so the overload a caller picks
 * decides which list is paged.
 */
package com.zenverex.emulator64.vm;

import com.valranex.common.base.BasePagingSource;

import kotlin.jvm.functions.Function0;

public final class ArchivePagingFactory implements Function0 {
    // 0: archive list, 1: auto archive list
    public final int mode;
    public final String keyword;
    public final String category;
    public final int pageSize;
    public final String emuId;

    /**
     * The order (keyword, category, pageSize, emuId) selects mode 0.
     */
    public ArchivePagingFactory(String keyword, String category, int pageSize, String emuId) {
        this.mode = 0;
        this.keyword = keyword;
        this.category = category;
        this.pageSize = pageSize;
        this.emuId = emuId;
    }

    /**
     * The order (keyword, category, emuId, pageSize) selects mode 1.
     */
    public ArchivePagingFactory(String keyword, String category, String emuId, int pageSize) {
        this.mode = 1;
        this.keyword = keyword;
        this.category = category;
        this.emuId = emuId;
        this.pageSize = pageSize;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                return new BasePagingSource<>(
                         new ArchiveViewModel$archiveList$1$1(pageSize, keyword, category, emuId, null) // Create new source on each call
                );
            // Any mode other than 0 lands here; the constructors only ever set 1.
            default:
                return new BasePagingSource<>(
                         new ArchiveViewModel$autoArchiveList$1$1(pageSize, keyword, category, emuId, null) // Create new source on each call
                );
        }
    }
}
