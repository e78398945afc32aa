package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.utils.MMKVUtils;

/**
 * Writes zero into the crash counter.
 */
public final class ResetMmkvSettingRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        MMKVUtils.INSTANCE.setCrashTimes(0);
    }
}
