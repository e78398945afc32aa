package com.valranex.libaidoo.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivitySelectStageBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        // The root is the layout passed first to the constructor, so that argument must be the
        // outer view and not the list.
        return constraintLayout;
    }

    public final ConstraintLayout constraintLayout;

    public final RecyclerView recyclerView;

    public ActivitySelectStageBinding(
            ConstraintLayout constraintLayout,
            RecyclerView recyclerView) {
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
    }
}
