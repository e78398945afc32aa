/*
 * Adapts two RetroRunnerActivity handlers that take a String and an Integer to Kotlin's Function2
 * and returns whatever the handler returns. Selector 0 picks the virtual-pad save-config handler,
 * and any other value picks the time-point check.
 */
package com.lorlaro.retrorunner;

import kotlin.jvm.functions.Function2;

public final class ActivityStringIntFunction implements Function2 {
    public final RetroRunnerActivity activity;
    public final int selector;

    public ActivityStringIntFunction(RetroRunnerActivity activity, int i) {
        this.selector = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return RetroRunnerActivity.onVirtualPadSaveConfigPickedFrom(this.activity, (String) obj, (Integer) obj2);
            default:
                return RetroRunnerActivity.onCheckTimePointFrom(this.activity, (String) obj, (Integer) obj2);
        }
    }
}
