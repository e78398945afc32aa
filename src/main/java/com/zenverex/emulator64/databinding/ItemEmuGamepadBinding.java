package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the label of a gamepad row.
 */
public final class ItemEmuGamepadBinding implements ViewBinding {
    public final TextView label;
    public final LinearLayout rootView;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ItemEmuGamepadBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.label = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
