/*
 * Dispatches clicks from the sample activity's test buttons, with the selector deciding which test
 * runs. Selectors 0 to 3 and 6 go through static ...From helpers, while 4, 5 and 7 call instance
 * methods on the activity directly. Any value outside 0 to 7 calls onTestCheat.
 */
package com.lorlaro.retrorunner;

import android.view.View;

public final class SampleActivityClickListener implements View.OnClickListener {
    public final RetroRunnerSampleActivity activity;
    public final int selector;

    public SampleActivityClickListener(RetroRunnerSampleActivity activity, int i) {
        this.selector = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                RetroRunnerSampleActivity.onTestSaveStateFrom(this.activity, view);
                return;
            case 1:
                RetroRunnerSampleActivity.onTestLoadStateFrom(this.activity, view);
                return;
            case 2:
                RetroRunnerSampleActivity.onTestSaveSramFrom(this.activity, view);
                return;
            case 3:
                RetroRunnerSampleActivity.onTestLoadSramFrom(this.activity, view);
                return;
            case 4:
                this.activity.onTestLayout(view);
                return;
            case 5:
                this.activity.onTestFastForward(view);
                return;
            case 6:
                RetroRunnerSampleActivity.onTestResetFrom(this.activity, view);
                return;
            case 7:
                this.activity.onTestScreenshot(view);
                return;
            default:
                this.activity.onTestCheat(view);
                return;
        }
    }
}
