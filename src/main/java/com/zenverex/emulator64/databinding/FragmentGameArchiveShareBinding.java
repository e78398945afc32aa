package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the shared archive list.
 */
public final class FragmentGameArchiveShareBinding implements ViewBinding {
    public final RecyclerView archiveList;
    public final LinearLayout rootView;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public FragmentGameArchiveShareBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.archiveList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
