/*
 * Dismisses a confirmation dialog on click by routing to one of two static cancel handlers by
 * mode: 0 goes to the cheat list's handler, and any other value goes to the state screen's
 * handler.
 */
package com.lorlaro.retrorunner.menu;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;

    public DialogClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                RRCheatListActivity.onCancelDeleteClick(this.dialog, view);
                return;
            default:
                RRStateOperateActivity.onCancelStateDeleteClick(this.dialog, view);
        }
    }
}
