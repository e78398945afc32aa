package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the upload list from one inflated layout.
 */
public final class ActivityMyUploadBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView uploadList;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ActivityMyUploadBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.uploadList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
