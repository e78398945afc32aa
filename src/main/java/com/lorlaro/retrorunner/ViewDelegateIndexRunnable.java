/*
 * Delivers a save or load result notice to a Delegate.Fn through RetroRunnerView's static notify
 * methods. The constructor's second int becomes index and its third becomes selector, so argument
 * order differs from field order. Selector 0 means state save, 1 state load and 2 SRAM save, and
 * anything else means SRAM load.
 */
package com.lorlaro.retrorunner;

public final class ViewDelegateIndexRunnable implements Runnable {
    public final int selector;
    public final Delegate.Fn delegate;
    public final int index;

    public ViewDelegateIndexRunnable(Delegate.Fn callback, int i, int i2) {
        this.selector = i2;
        this.delegate = callback;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                RetroRunnerView.notifySaveStateResult(this.delegate, this.index);
                return;
            case 1:
                RetroRunnerView.notifyLoadStateResult(this.delegate, this.index);
                return;
            case 2:
                RetroRunnerView.notifySaveSramResult(this.delegate, this.index);
                return;
            default:
                RetroRunnerView.notifyLoadSramResult(this.delegate, this.index);
                return;
        }
    }
}
