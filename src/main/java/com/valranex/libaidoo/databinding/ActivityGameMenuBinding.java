package com.valranex.libaidoo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding with a root LinearLayout and a FlexboxLayout. Both fields are final and set only by the
 * constructor.
 */
public final class ActivityGameMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FlexboxLayout flexLayout;

    public ActivityGameMenuBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull FlexboxLayout flexLayout
    ) {
        this.rootLayout = rootLayout;
        this.flexLayout = flexLayout;
    }

    /**
     * The root is the LinearLayout, not the FlexboxLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
