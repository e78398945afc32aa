/*
 * Routes state and SRAM save/load results back to RetroRunnerSampleActivity's static handlers,
 * casting each argument to Boolean. Selectors 0, 1 and 2 pick state save, state load and SRAM
 * save, and any other value goes to the SRAM load handler.
 */
package com.lorlaro.retrorunner;

public final class SampleActivityCallback implements Delegate.Fn {
    public final RetroRunnerSampleActivity activity;
    public final int selector;

    public SampleActivityCallback(RetroRunnerSampleActivity activity, int i) {
        this.selector = i;
        this.activity = activity;
    }

    @Override // com.lorlaro.retrorunner.Delegate.Fn
    public final void invoke(Object arg) {
        switch (this.selector) {
            case 0:
                RetroRunnerSampleActivity.onSaveStateResultFrom(this.activity, (Boolean) arg);
                return;
            case 1:
                RetroRunnerSampleActivity.onLoadStateResultFrom(this.activity, (Boolean) arg);
                return;
            case 2:
                RetroRunnerSampleActivity.onSaveSramResultFrom(this.activity, (Boolean) arg);
                return;
            default:
                RetroRunnerSampleActivity.onLoadSramResultFrom(this.activity, (Boolean) arg);
                return;
        }
    }
}
