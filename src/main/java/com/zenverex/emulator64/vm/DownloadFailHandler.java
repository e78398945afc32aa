/*
 * Handles a failed archive download: it closes the activity dialog, logs the error text through
 * the held scope's logger, and shows a short toast.
 */
package com.zenverex.emulator64.vm;

import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.XJUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class DownloadFailHandler implements Function1<String, Unit> {
    public final CoroutineScope scope;

    public DownloadFailHandler(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public Unit invoke(String originErrStr) {
        XJUtils2.INSTANCE.dismissActivityDialog();
        // The raw error string only reaches the log; the toast shows a fixed string resource.
        LoggerExtensionKt.getLogger(scope).e("download archive fail. " + originErrStr);
        ToastUtils.showShort(2131952454);
        return Unit.INSTANCE;
    }
}
