package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root layout, with no child views bound.
 */
public final class ActivityEmuSettingBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ActivityEmuSettingBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
