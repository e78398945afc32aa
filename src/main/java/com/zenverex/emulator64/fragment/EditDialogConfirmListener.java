/*
 * Confirms a nickname edit: text shorter than 16 characters shows a toast and keeps the dialog
 * open, while 16 or more closes it and passes the text to MineFragment.modifyNickname.
 */
package com.zenverex.emulator64.fragment;

import android.content.DialogInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.zenverex.emulator64.dialogs.EditDialog;

public final class EditDialogConfirmListener implements DialogInterface.OnClickListener {
    public final EditDialog dialog;

    public EditDialogConfirmListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String content = this.dialog.getText();
        // Exactly 16 characters is accepted; 15 is rejected.
        if (content.length() < 16) {
            ToastUtils.showShort(2131952621);
        } else {
            dialogInterface.dismiss();
            MineFragment.modifyNickname(content);
        }
    }
}
