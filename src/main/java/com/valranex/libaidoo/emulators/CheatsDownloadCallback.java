/*
 * Reports download progress for a cheats file as a whole percentage. invoke takes the first value
 * as an amount done and the second as the total. It logs the percentage at debug level through the
 * logger for scope. It then passes the same value as text to XJUtils2.showMessageOnActivity and as
 * an int to setActivityDialogProgress.
 */
package com.valranex.libaidoo.emulators;

import android.util.Log;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.XJUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CheatsDownloadCallback implements Function2<Long, Long, Unit> {
    public final CoroutineScope scope;

    public CheatsDownloadCallback(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public Unit invoke(Long num, Long num2) {
        // Multiplying by 100 before dividing keeps the whole-number percentage. For example, 512
        // of 2048 gives 51200 / 2048 = 25. A zero total throws ArithmeticException, and a null
        // argument fails on unboxing.
        long j = num * 100;
        LoggerExtensionKt.getLogger(this.scope).log(Log.DEBUG, "download cheats file. " + (j / num2) + "%");
        XJUtils2 xJUtils2 = XJUtils2.INSTANCE;
        long j2 = j / num2;
        xJUtils2.showMessageOnActivity(((int) j2) + "%");
        xJUtils2.setActivityDialogProgress((int) j2);
        return Unit.INSTANCE;
    }
}
