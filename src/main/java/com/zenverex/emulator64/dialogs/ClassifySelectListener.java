/*
 * Handles a tap on an item in a list dialog of Classify entries. The tapped index picks an entry,
 * and that entry's name is written into the upload dialog's game: as the language when type is 0,
 * or as the category short name for any other type. The upload dialog is then told to refresh that
 * field, and the list dialog is dismissed.
 */
package com.zenverex.emulator64.dialogs;

import android.content.DialogInterface;

import com.valranex.common.entities.Classify;

import java.util.List;

public final class ClassifySelectListener implements DialogInterface.OnClickListener {
    public final int type;
    public final UploadGameDialog dialog;
    public final List<Classify> classifies;

    public ClassifySelectListener(UploadGameDialog uploadGameDialog, List list, int i) {
        this.type = i;
        this.dialog = uploadGameDialog;
        this.classifies = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.type;
        List list = this.classifies;
        UploadGameDialog uploadGameDialog = this.dialog;
        switch (i) {
            case 0:
                // The index comes from the dialog's own item order, so the list given to the
                // constructor must be in that same order, or get throws an out-of-range error.
                uploadGameDialog.getGame().setLanguage(((Classify) list.get(which)).getName());
                uploadGameDialog.updateLanguage(uploadGameDialog.getGame());
                dialog.dismiss();
                return;
            default:
                uploadGameDialog.getGame().setCategoryShortName(((Classify) list.get(which)).getName());
                uploadGameDialog.updateCategory(uploadGameDialog.getGame());
                dialog.dismiss();
                return;
        }
    }
}
