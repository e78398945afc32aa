package com.zenverex.emulator64.dialogs;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Forwards a button click to the listener the edit dialog has registered; type 0 uses the confirm
 * listener, any other value the cancel listener.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int type;
    public final EditDialog editDialog;
    public final AlertDialog alertDialog;

    public DialogButtonClickListener(EditDialog editDialog, AlertDialog alertDialog, int i) {
        this.type = i;
        this.editDialog = editDialog;
        this.alertDialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        AlertDialog alertDialog = this.alertDialog;
        EditDialog editDialog = this.editDialog;
        switch (i) {
            case 0:
                DialogInterface.OnClickListener onClickListener = editDialog.confirmListener;
                if (onClickListener != null) {
                    // The listener receives the alert dialog, so it can dismiss it; 0 marks
                    // confirm.
                    onClickListener.onClick(alertDialog, 0);
                    return;
                }
                // When no listener is set, the click does nothing and the dialog stays open.
                return;
            default:
                DialogInterface.OnClickListener onClickListener2 = editDialog.cancelListener;
                if (onClickListener2 != null) {
                    // 1 marks cancel.
                    onClickListener2.onClick(alertDialog, 1);
                    return;
                }
                return;
        }
    }
}
