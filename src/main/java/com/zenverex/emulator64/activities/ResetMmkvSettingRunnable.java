package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.utils.MMKVUtils;

import kotlin.reflect.KProperty;

/**
 * Writes zero into the ninth delegated MMKV property, which the delegate field name ties to the
 * crash counter.
 */
public final class ResetMmkvSettingRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Forces the MMKVUtils class to initialise before its static delegate table is read.
        MMKVUtils.instance.getClass();
        KProperty kProperty = MMKVUtils.delegatedProperties[8];
        Integer value = 0;
        MMKVUtils.crashTimesDelegate.b(kProperty, value);
    }
}
