/*
 * Defers an SRAM save or load on a RetroRunnerView until run, handing over the delegate that
 * receives the outcome. Selector 0 saves and every other value loads. Here the selector is the
 * first constructor argument, unlike in ViewDelegateIndexRunnable.
 */
package com.lorlaro.retrorunner;

public final class ViewDelegateRunnable implements Runnable {
    public final int selector;
    public final Delegate.Fn delegate;
    public final RetroRunnerView view;

    public ViewDelegateRunnable(int i, Delegate.Fn callback, RetroRunnerView retroRunnerView) {
        this.selector = i;
        this.view = retroRunnerView;
        this.delegate = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                RetroRunnerView.saveSramFrom(this.view, this.delegate);
                return;
            default:
                RetroRunnerView.loadSramFrom(this.view, this.delegate);
                return;
        }
    }
}
