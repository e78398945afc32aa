/*
 * Runnable posted for MainActivity, with the index choosing the work: 0 creates a
 * CheckUpdateHelper for the activity and calls checkUpdate(false), and any other value calls
 * loadData on the activity.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.utils.CheckUpdateHelper;

public final class MainActivityRunnable implements Runnable {
    /**
     * 0 is the value MainActivityFunction posts with its 4000 ms delay.
     */
    public final /* synthetic */ int index;
    public final /* synthetic */ MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                new CheckUpdateHelper(this.activity).checkUpdate(false);
                return;
            default:
                this.activity.loadData();
                return;
        }
    }
}
