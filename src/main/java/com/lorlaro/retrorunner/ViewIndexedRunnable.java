/*
 * Defers a save-state or load-state on a numbered slot of a RetroRunnerView until run, passing the
 * delegate along for the result. The constructor takes the slot index second and the selector
 * last; selector 0 saves, and any other value loads.
 */
package com.lorlaro.retrorunner;

public final class ViewIndexedRunnable implements Runnable {
    public final int selector;
    public final Delegate.Fn delegate;
    public final int index;
    public final RetroRunnerView view;

    public ViewIndexedRunnable(RetroRunnerView retroRunnerView, int i, Delegate.Fn delegate, int i2) {
        this.selector = i2;
        this.view = retroRunnerView;
        this.index = i;
        this.delegate = delegate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                RetroRunnerView.saveStateToSlot(this.index, this.delegate, this.view);
                return;
            default:
                RetroRunnerView.loadStateFromSlot(this.index, this.delegate, this.view);
                return;
        }
    }
}
