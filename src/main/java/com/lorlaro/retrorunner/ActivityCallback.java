/*
 * Routes results from pickers, dialogs and launched activities back into static handlers on
 * RetroRunnerActivity, with the handler chosen by an integer fixed at construction. One class
 * serves as RRFunc.F1, Delegate.Fn and ActivityResultCallback, so a single instance fits any of
 * those APIs. invoke() casts its argument to the type the chosen handler expects, while
 * onActivityResult() ignores the selector.
 */
package com.lorlaro.retrorunner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorlaro.retrorunner.misc.RRFunc;

public final class ActivityCallback implements RRFunc.F1, ActivityResultCallback, Delegate.Fn {
    public final RetroRunnerActivity activity;
    public final int selector;

    public ActivityCallback(RetroRunnerActivity activity, int i) {
        this.selector = i;
        this.activity = activity;
    }

    @Override // RRFunc.F1, Delegate.Fn
    public final void invoke(Object arg) {
        // Selector 2, negatives and values above 4 all reach the default branch, which treats the
        // argument as an orientation Integer; a non-null argument of another type throws
        // ClassCastException at the cast.
        switch (this.selector) {
            case 0:
                RetroRunnerActivity.onAspectRatioPickedFrom(this.activity, (AspectRatio) arg);
                return;
            case 1:
                RetroRunnerActivity.onDiskChangedFrom(this.activity, (Integer) arg);
                return;
            case 3:
                RetroRunnerActivity.onSaveStateResultFrom(this.activity, (Boolean) arg);
                return;
            case 4:
                RetroRunnerActivity.saveConfigSlotFrom(this.activity, (Integer) arg);
                return;
            default:
                RetroRunnerActivity.onOrientationPickedFrom(this.activity, (Integer) arg);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        RetroRunnerActivity.handleMenuResultFrom(this.activity, (ActivityResult) result);
    }
}
