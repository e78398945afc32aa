/*
 * Inflates a layout given by a literal resource id, with no parent, and binds its Toolbar
 * alongside the LinearLayout root. Children are checked in order, container then toolbar, and the
 * first one missing is named in a NullPointerException.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityCommonSettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;

    public ActivityCommonSettingBinding(LinearLayout linearLayout, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.toolbar = toolbar;
    }

    public static ActivityCommonSettingBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(2131558440, null, false);
        // i is set before each lookup, so it always holds the id the error should report.
        int i = R.id.container;
        // container must exist but is only checked, never stored in the binding.
        if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.container)) != null) {
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                return new ActivityCommonSettingBinding((LinearLayout) view, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
