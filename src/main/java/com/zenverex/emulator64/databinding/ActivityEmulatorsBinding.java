package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the emulator list from one inflated layout.
 */
public final class ActivityEmulatorsBinding implements ViewBinding {
    public final RecyclerView emulatorList;
    public final LinearLayout rootView;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ActivityEmulatorsBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.emulatorList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
