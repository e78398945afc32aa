/*
 * Lazily builds the two parts a grid dialog needs. Type 0 inflates the grid layout into a
 * DialogGridBinding. Any other type creates a bottom alert dialog whose content view is that
 * binding's root. The dialog branch reads the grid dialog's binding through getValue, so building
 * the dialog also builds the binding first if it does not exist yet.
 */
package com.zenverex.emulator64.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.base.BottomAlertDialog;
import com.zenverex.emulator64.databinding.DialogGridBinding;

import kotlin.jvm.functions.Function0;

public final class GridDialogFactory implements Function0 {
    public final int type;
    public final GridDialog gridDialog;

    public GridDialogFactory(GridDialog gridDialog, int i) {
        this.type = i;
        this.gridDialog = gridDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        GridDialog gridDialog = this.gridDialog;
        switch (i) {
            case 0:
                View inflate = LayoutInflater.from(gridDialog.activity).inflate(2131558516, (ViewGroup) null, false);
                // The recorded id moves forward before each of the three lookups, so the exception
                // names the first required child that was not found.
                int missingId = 2131362690;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362690);
                if (recyclerView != null) {
                    missingId = 2131362914;
                    AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, 2131362914);
                    if (appCompatButton != null) {
                        missingId = 2131363101;
                        View dividerView = ViewBindings.findChildViewById(inflate, 2131363101);
                        if (dividerView != null) {
                            return new DialogGridBinding((LinearLayout) inflate, recyclerView, appCompatButton, dividerView);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            default:
                // The view given to setView is the same root held by the binding, so the dialog
                // displays the inflated grid layout.
                return new BottomAlertDialog.Builder(gridDialog.activity, 2132017522).setView(((DialogGridBinding) gridDialog.binding.getValue()).root).create();
        }
    }
}
