package com.zenverex.emulator64.dialogs;

import android.content.DialogInterface;


/**
 * Fills one text field of the upload dialog from an edit dialog's input; type 0 targets the name
 * field, any other value the share-reason field.
 */
public final class UploadGameTextClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final UploadGameDialog uploadGameDialog;
    public final EditDialog editDialog;

    public UploadGameTextClickListener(UploadGameDialog uploadGameDialog, EditDialog editDialog, int i) {
        this.type = i;
        this.uploadGameDialog = uploadGameDialog;
        this.editDialog = editDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i = this.type;
        EditDialog editDialog = this.editDialog;
        UploadGameDialog uploadGameDialog = this.uploadGameDialog;
        switch (i) {
            case 0:
                uploadGameDialog.getBinding().l.setText(editDialog.getText());
                // The dialog is dismissed only after the text has been copied.
                dialogInterface.dismiss();
                return;
            default:
                uploadGameDialog.getBinding().tvShareReason.setText(editDialog.getText());
                dialogInterface.dismiss();
                return;
        }
    }
}
