/*
 * Dialog button handler that closes its dialog whichever button is pressed; the index picks among
 * three branches that each just call dismiss, so one class can be attached to several buttons.
 */
package com.zenverex.emulator64.activities;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int index;

    public DismissClickListener(int i) {
        this.index = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
