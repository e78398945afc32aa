package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zenverex.emulator64.view.DlButton;

/**
 * Holds the root layout and its DlButton.
 */
public final class ItemGame1Binding implements ViewBinding {
    public final DlButton button;
    public final LinearLayout rootView;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ItemGame1Binding(LinearLayout linearLayout, DlButton dlButton) {
        this.rootView = linearLayout;
        this.button = dlButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
