/*
 * Binds the dialog_emu_type_selector layout, storing the LinearLayout root and its required
 * type_list RecyclerView. inflate builds the tree detached, attaches it when asked and calls bind,
 * which returns the binding or throws a NullPointerException naming the missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class DialogEmuTypeSelectorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView typeList;

    public DialogEmuTypeSelectorBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.typeList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogEmuTypeSelectorBinding inflate(LayoutInflater inflater) {
        // This form never attaches and passes no parent, so no parent layout params apply.
        return inflate(inflater, null, false);
    }

    public static DialogEmuTypeSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false here because addView below attaches; attachToParent true with a null parent throws
        // there.
        View root = inflater.inflate(R.layout.dialog_emu_type_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEmuTypeSelectorBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.type_list;
            RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
            if (typeList == null) {
                // Breaks to the shared error path with id still equal to R.id.type_list.
                break missingId;
            }

            return new DialogEmuTypeSelectorBinding((LinearLayout) rootView, typeList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
