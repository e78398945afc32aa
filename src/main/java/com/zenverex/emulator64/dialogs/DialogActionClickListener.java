/*
 * One click handler shared by several dialogs; the type given at construction decides what target
 * is and what a click does. Type 0 passes the path typed into a file selector's text field to its
 * onSelected callback. Type 1 collects the chosen filter ids of a filter dialog and passes them to
 * its onConfirm callback. Type 2 dismisses the alert dialog a grid dialog holds lazily, and any
 * other type dismisses a share dialog. Each branch casts target to its own dialog class, so a type
 * and target that do not match throw ClassCastException on click.
 */
package com.zenverex.emulator64.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenverex.emulator64.databinding.DialogFileSelectorBinding;

import java.util.Iterator;

import kotlin.jvm.functions.Function3;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogActionClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object foundType8;
        Object foundType2;
        Object foundType4;
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0:
                FileSelectorDialog fileSelectorDialog = (FileSelectorDialog) target;
                // The text of the path field is passed on without checks, so an empty field gives
                // the callback an empty string before the dialog closes.
                String path = ((DialogFileSelectorBinding) fileSelectorDialog.getBinding()).etPath.getText().toString();
                fileSelectorDialog.onSelected.invoke(path);
                fileSelectorDialog.dismiss();
                return;
            case 1:
                FilterTypeAndLangDialog filterTypeAndLangDialog = (FilterTypeAndLangDialog) target;
                Function3 function3 = filterTypeAndLangDialog.onConfirm;
                // Pick the first selected item of each filter type (2, 4 and 8)
                Iterator it = filterTypeAndLangDialog.getItems().iterator();
                // Each of the three scans walks the item list and stops at the first item that has
                // the wanted type and is selected; if none matches, the found value stays null.
                // For example, items of types 2, 2 and 4 with only the second one selected yield
                // the second item for type 2 and null for type 4.
                while (true) {
                    boolean hasNext = it.hasNext();
                    // foundType8 is reset to null on every pass of this first scan, so it is null
                    // when the third scan starts; that scan sets it only on a match.
                    foundType8 = null;
                    if (hasNext) {
                        foundType2 = it.next();
                        FilterTypeAndLangDialog.FilterItem filterItem = (FilterTypeAndLangDialog.FilterItem) foundType2;
                        if (filterItem.type == 2 && filterItem.selected) {
                            break;
                        }
                    } else {
                        foundType2 = null;
                        break;
                    }
                }
                FilterTypeAndLangDialog.FilterItem itemType2 = (FilterTypeAndLangDialog.FilterItem) foundType2;
                Iterator it2 = filterTypeAndLangDialog.getItems().iterator();
                while (true) {
                    if (it2.hasNext()) {
                        foundType4 = it2.next();
                        FilterTypeAndLangDialog.FilterItem filterItem3 = (FilterTypeAndLangDialog.FilterItem) foundType4;
                        if (filterItem3.type == 4 && filterItem3.selected) {
                            break;
                        }
                    } else {
                        foundType4 = null;
                        break;
                    }
                }
                FilterTypeAndLangDialog.FilterItem itemType4 = (FilterTypeAndLangDialog.FilterItem) foundType4;
                Iterator it3 = filterTypeAndLangDialog.getItems().iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Object next = it3.next();
                        FilterTypeAndLangDialog.FilterItem filterItem5 = (FilterTypeAndLangDialog.FilterItem) next;
                        if (filterItem5.type == 8 && filterItem5.selected) {
                            foundType8 = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                FilterTypeAndLangDialog.FilterItem itemType8 = (FilterTypeAndLangDialog.FilterItem) foundType8;
                // A missing selection becomes null in its slot, so the callback gets three
                // nullable ids in the order type 2, type 4, type 8.
                filterTypeAndLangDialog.onConfirm.invoke(itemType2 != null ? itemType2.id : null, itemType4 != null ? itemType4.id : null, itemType8 != null ? itemType8.id : null);
                filterTypeAndLangDialog.dismiss();
                return;
            case 2:
                ((AlertDialog) ((GridDialog) target).dialog.getValue()).dismiss();
                return;
            default:
                int shareStable = ShareGameDialog.$stable;
                ((ShareGameDialog) target).dismiss();
                return;
        }
    }
}
