package com.zenverex.emulator64.vm;

import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.XJUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs on a failed download: closes the dialog, logs the error text, then shows a short message
 * from a string resource.
 */
public final class DownloadFailHandler implements Function1 {
    public final CoroutineScope scope;

    public DownloadFailHandler(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public Object invoke(Object originErr) {
        // The error is expected to be a String; any other type throws ClassCastException.
        String originErrStr = (String) originErr;
        XJUtils2.dismissActivityDialog();
        LoggerExtensionKt.getLogger(scope).error("download archive fail. " + originErrStr);
        ToastUtils.showShort(2131952454);
        return Unit.INSTANCE;
    }
}
