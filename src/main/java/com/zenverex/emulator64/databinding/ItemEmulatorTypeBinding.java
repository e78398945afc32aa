/*
 * Binds a layout given by a literal resource id: a RelativeLayout root with a required icon
 * ImageFilterView and label TextView. The two-argument inflate performs the lookups, icon first,
 * then label; the three-argument form reuses it and adds the root to parent on request.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ItemEmulatorTypeBinding implements ViewBinding {
    public final ImageFilterView icon;
    public final TextView label;
    public final RelativeLayout rootView;

    public ItemEmulatorTypeBinding(RelativeLayout relativeLayout, ImageFilterView imageFilterView, TextView textView) {
        this.rootView = relativeLayout;
        this.icon = imageFilterView;
        this.label = textView;
    }

    public static ItemEmulatorTypeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The parent only lends layout params; it is never attached here.
        View view = layoutInflater.inflate(2131558580, viewGroup, false);
        // i starts at the icon's id and moves to R.id.label once the icon is found, so the message
        // names whichever child is missing first.
        int i = 2131362309;
        ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, 2131362309);
        if (imageFilterView != null) {
            i = R.id.label;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.label);
            if (textView != null) {
                return new ItemEmulatorTypeBinding((RelativeLayout) view, imageFilterView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemEmulatorTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ItemEmulatorTypeBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Attaches only after both lookups succeed, so a failure leaves parent unchanged.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
