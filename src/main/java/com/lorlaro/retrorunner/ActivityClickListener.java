/*
 * Lets many views share one listener class by dispatching each click to one of
 * RetroRunnerActivity's static click handlers, chosen by the selector given at construction. Every
 * branch passes the clicked view through unchanged. The listener keeps its activity reference for
 * as long as a view holds the listener.
 */
package com.lorlaro.retrorunner;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final RetroRunnerActivity activity;
    /**
     * Fixed for the listener's life; it alone decides which handler onClick runs.
     */
    public final int selector;

    public ActivityClickListener(RetroRunnerActivity activity, int i) {
        this.selector = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selectors 0 through 12 each map to their own handler; 13 and any other value, including
        // negatives, run the stage-select handler instead of failing, so a wrong selector shows up
        // only as the wrong action.
        switch (this.selector) {
            case 0:
                RetroRunnerActivity.onFastCastConfigFrom(this.activity, view);
                return;
            case 1:
                RetroRunnerActivity.onVirtualPadMenuToggleFrom(this.activity, view);
                return;
            case 2:
                RetroRunnerActivity.onVirtualPadZoomInFrom(this.activity, view);
                return;
            case 3:
                RetroRunnerActivity.onViewClickFrom(this.activity, view);
                return;
            case 4:
                RetroRunnerActivity.onVirtualPadToggleEnableFrom(this.activity, view);
                return;
            case 5:
                RetroRunnerActivity.onVirtualPadSaveConfigFrom(this.activity, view);
                return;
            case 6:
                RetroRunnerActivity.endVirtualPadEditFrom(this.activity, view);
                return;
            case 7:
                RetroRunnerActivity.onToggleFastMenuFrom(this.activity, view);
                return;
            case 8:
                RetroRunnerActivity.onFastMenuCommandFrom(this.activity, view);
                return;
            case 9:
                RetroRunnerActivity.onTestCommandFrom(this.activity, view);
                return;
            case 10:
                RetroRunnerActivity.onDiskControlCommandFrom(this.activity, view);
                return;
            case 11:
                RetroRunnerActivity.onButtonScaleCommandFrom(this.activity, view);
                return;
            case 12:
                RetroRunnerActivity.onDumpRamCommandFrom(this.activity, view);
                return;
            default:
                RetroRunnerActivity.onStageSelectFrom(this.activity, view);
                return;
        }
    }
}
