package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;

/**
 * Holds the root layout and its RTextView setting label.
 */
public final class ActivitySystemSettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RTextView settingText;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ActivitySystemSettingBinding(LinearLayout linearLayout, RTextView rTextView) {
        this.rootView = linearLayout;
        this.settingText = rTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
