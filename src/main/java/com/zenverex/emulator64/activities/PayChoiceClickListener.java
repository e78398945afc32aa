/*
 * Click handler on the pay-choice dialog that checks one radio button in the dialog's binding:
 * index 0 checks rbWechat, 1 checks rbAlipay, and any other value checks rbGoogle.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import com.zenverex.emulator64.databinding.DialogChoicePayBinding;

public final class PayChoiceClickListener implements View.OnClickListener {
    public final /* synthetic */ int index;
    /**
     * Holds the dialog's binding rather than an activity, so the listener reaches only the views
     * inside that dialog.
     */
    public final /* synthetic */ DialogChoicePayBinding binding;

    public PayChoiceClickListener(DialogChoicePayBinding dialogChoicePayBinding, int i) {
        this.index = i;
        this.binding = dialogChoicePayBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogChoicePayBinding dialogChoicePayBinding = this.binding;
        switch (this.index) {
            case 0:
                // Only sets the target button to checked; turning the others off is left to
                // whatever group or listener the buttons share.
                dialogChoicePayBinding.rbWechat.setChecked(true);
                return;
            case 1:
                dialogChoicePayBinding.rbAlipay.setChecked(true);
                return;
            default:
                dialogChoicePayBinding.rbGoogle.setChecked(true);
                return;
        }
    }
}
