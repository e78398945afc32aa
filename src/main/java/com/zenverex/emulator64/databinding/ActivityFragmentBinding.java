package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the frame that receives a fragment.
 */
public final class ActivityFragmentBinding implements ViewBinding {
    public final FrameLayout fragmentContainer;
    public final LinearLayout rootView;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ActivityFragmentBinding(LinearLayout linearLayout, FrameLayout frameLayout) {
        this.rootView = linearLayout;
        this.fragmentContainer = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
