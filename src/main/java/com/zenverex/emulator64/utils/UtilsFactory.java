package com.zenverex.emulator64.utils;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Lazy factory: kind 0 makes a grid game adapter, and any other kind returns the result of
 * ActivityUtils.getTopActivity().
 */
public final class UtilsFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public UtilsFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new AddAdapterHelper.GridGameAdapter();
            default:
                return ActivityUtils.getTopActivity();
        }
    }
}
