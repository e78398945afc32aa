package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root layout of its screen, with no child views bound.
 */
public final class ActivityContactUsBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ActivityContactUsBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
