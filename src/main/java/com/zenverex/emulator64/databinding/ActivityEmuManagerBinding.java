/*
 * Binds the activity_emu_manager layout with no child views, keeping only the LinearLayout root
 * that inflate produces and bind checks and casts.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import com.zenverex.emulator64.R;

public final class ActivityEmuManagerBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ActivityEmuManagerBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the root stays detached and gets no parent layout params.
     */
    public static ActivityEmuManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEmuManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_emu_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEmuManagerBinding bind(View rootView) {
        // Rejects null explicitly; casting null alone would succeed and store a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityEmuManagerBinding((LinearLayout) rootView);
    }
}
