/*
 * Runnable that sets the receive-game screen's statusView state: index 0 sets state 5, and any
 * other index sets state 4.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.base.BaseActivity;
import com.zenverex.emulator64.databinding.ActivityReceiveGameBinding;

public final class ReceiveGameStateRunnable implements Runnable {
    public final /* synthetic */ int index;
    public final /* synthetic */ ReceiveGameActivity activity;

    public ReceiveGameStateRunnable(ReceiveGameActivity receiveGameActivity, int i) {
        this.index = i;
        this.activity = receiveGameActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Reaches the view through getBinding, so it must run on the UI thread after the binding
        // exists, for example when posted with runOnUiThread.
        BaseActivity receiveGameActivity = this.activity;
        switch (this.index) {
            case 0:
                int i = ReceiveGameActivity.DEFAULT_INDEX;
                ((ActivityReceiveGameBinding) receiveGameActivity.getBinding()).statusView.setState(5);
                return;
            default:
                int i2 = ReceiveGameActivity.DEFAULT_INDEX;
                ((ActivityReceiveGameBinding) receiveGameActivity.getBinding()).statusView.setState(4);
                return;
        }
    }
}
