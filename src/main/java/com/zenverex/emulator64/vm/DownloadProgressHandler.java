/*
 * Turns loaded and total counts into a whole percentage and sets it as the activity dialog's
 * progress.
 */
package com.zenverex.emulator64.vm;

import com.valranex.common.utils.XJUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadProgressHandler implements kotlin.jvm.functions.Function2<Long, Long, Unit> {
    @Override
    public Unit invoke(Long loaded, Long total) {
        long loadedLong = loaded;
        long totalLong = total;
        // Multiplying before dividing keeps the integer result exact: 512 of 2048 gives 51200 /
        // 2048 = 25.
        XJUtils2.INSTANCE.setActivityDialogProgress((int) (loadedLong * 100 / totalLong));
        return Unit.INSTANCE;
    }
}
