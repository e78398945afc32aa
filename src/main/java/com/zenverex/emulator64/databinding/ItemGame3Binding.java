package com.zenverex.emulator64.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only a ConstraintLayout root, with no child views bound.
 */
public final class ItemGame3Binding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ItemGame3Binding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
