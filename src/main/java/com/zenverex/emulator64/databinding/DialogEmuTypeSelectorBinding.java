package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the type list for the selector dialog.
 */
public final class DialogEmuTypeSelectorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView typeList;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public DialogEmuTypeSelectorBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.typeList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
