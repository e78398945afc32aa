/*
 * Wraps one of three deferred actions as a Runnable. The runtime type of target depends on the
 * selector, so whoever builds it must pair the two correctly.
 */
package com.lorlaro.retrorunner;

public final class ActivityRunnable implements Runnable {
    public final int selector;
    public final Object target;

    public ActivityRunnable(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selectors 0 and 1 cast target to RetroRunnerActivity; any other value casts it to
        // AudioRecordRunner and throws ClassCastException if it is not one.
        switch (this.selector) {
            case 0:
                RetroRunnerActivity.autoLoadStateFrom((RetroRunnerActivity) this.target);
                return;
            case 1:
                RetroRunnerActivity.tryStopFrom((RetroRunnerActivity) this.target);
                return;
            default:
                RetroRunnerActivity.AudioRecordRunner.startRecordingFrom((RetroRunnerActivity.AudioRecordRunner) this.target);
                return;
        }
    }
}
