package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root and the upload text view.
 */
public final class ActivityToUploadBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView uploadText;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ActivityToUploadBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.uploadText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
