/*
 * Relaunches the whole app through AppUtils whenever accept is called, whatever result value it
 * receives.
 */
package com.valranex.common.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

public final class BooleanResultConsumer implements Utils.Consumer {
    @Override
    public final void accept(Object result) {
        boolean restart = true;
        XJUtils2 utils = XJUtils2.INSTANCE;
        AppUtils.relaunchApp(restart);
    }
}
