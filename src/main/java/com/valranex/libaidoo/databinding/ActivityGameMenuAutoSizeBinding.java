package com.valranex.libaidoo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a root LinearLayout and a RecyclerView. The constructor sets both final fields and
 * nothing changes them afterwards.
 */
public final class ActivityGameMenuAutoSizeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityGameMenuAutoSizeBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the LinearLayout, never the RecyclerView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
