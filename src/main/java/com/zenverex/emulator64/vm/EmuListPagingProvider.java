/*
 * Produces a paging source or a plain list, chosen by mode: mode 0 pages favorites, mode 1 pages
 * uploaded games, and any other mode returns emulator ids. In that last case the channel app's
 * emulator groups are flattened in order. APK entries are dropped unless the cloud config enables
 * APK, and the remaining emulators are mapped to their ids.
 */
package com.zenverex.emulator64.vm;

import com.valranex.common.Emu;
import com.valranex.common.base.BasePagingSource;
import com.valranex.common.utils.ChannelUtils;
import com.zenverex.emulator64.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class EmuListPagingProvider implements kotlin.jvm.functions.Function0 {
    public final int mode;

    public EmuListPagingProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                return new BasePagingSource<>((page, pageSize, continuation) -> GameFavoritePageKt.fetchFavoritePage(page, pageSize, continuation));
            case 1:
                return new BasePagingSource<>((page, pageSize, continuation) -> UploadGamesPageKt.uploadGamesPage(page, pageSize, continuation));
            default:
                Iterable emuGroup = ChannelUtils.INSTANCE.getChannelApp().emuGroups();
                ArrayList emus = new ArrayList();
                Iterator it = emuGroup.iterator();
                while (it.hasNext()) {
                    Emu[] emuArray = (Emu[]) it.next();
                    // Each group's array is copied and appended, so emulators keep group order,
                    // and one listed in two groups appears twice.
                    CollectionsKt.addAll(emus, CollectionsKt.listOf(Arrays.copyOf(emuArray, emuArray.length)));
                }

                ArrayList filteredEmus = new ArrayList();
                Iterator it2 = emus.iterator();
                while (it2.hasNext()) {
                    Object elem = it2.next();
                    Emu emu = (Emu) elem;
                    // When enableApk is true, every emulator passes this test.
                    if (MMKVUtils.INSTANCE.getCloudConfig().getEnableApk() || emu != Emu.APK) {
                        filteredEmus.add(elem);
                    }
                }

                // Presized to the filtered count; collectionSizeOrDefault uses 10 only for a
                // non-collection.
                ArrayList emuIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredEmus, 10));
                Iterator it3 = filteredEmus.iterator();
                while (it3.hasNext()) {
                    Emu emu = (Emu) it3.next();
                    emuIds.add(emu.getId());
                }
                // This mode returns a List, not a paging source, so callers must treat the result
                // type by mode.
                return CollectionsKt.toList(emuIds);
        }
    }
}
