package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the favorites list from one inflated layout.
 */
public final class ActivityGameFavoriteBinding implements ViewBinding {
    public final RecyclerView favoriteList;
    public final LinearLayout rootView;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ActivityGameFavoriteBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.favoriteList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
