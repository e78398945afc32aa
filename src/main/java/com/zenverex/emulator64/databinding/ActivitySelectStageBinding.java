package com.zenverex.emulator64.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root and the stage list from one inflated layout.
 */
public final class ActivitySelectStageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView stageList;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ActivitySelectStageBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.stageList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
