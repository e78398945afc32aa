/*
 * Handles a tap on an ad dialog: the ad goes to XJUtils.handleAndroid64Ad first, then the dialog
 * is dismissed.
 */
package com.zenverex.emulator64.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valranex.common.entities.Android64Ad;
import com.zenverex.emulator64.utils.XJUtils;

public final class AdDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Android64Ad ad;

    public AdDialogClickListener(Android64Ad ad, AlertDialog dialog) {
        this.ad = ad;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        XJUtils.INSTANCE.handleAndroid64Ad(this.ad);
        // Dismissal comes after handling, so the dialog stays open if handleAndroid64Ad throws.
        this.dialog.dismiss();
    }
}
