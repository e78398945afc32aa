/*
 * Binds a layout given by a literal resource id: a RelativeLayout root holding a button, an icon
 * and a tvVipTag TextView, all required. The two-argument inflate does every lookup; the
 * three-argument form calls it and then adds the root to parent when asked. Lookups run in order
 * and stop at the first absent child, whose resource name goes into a NullPointerException.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ItemButtonBinding implements ViewBinding {
    public final AppCompatButton button;
    public final ImageView icon;
    public final RelativeLayout rootView;
    public final TextView tvVipTag;

    public ItemButtonBinding(RelativeLayout relativeLayout, AppCompatButton appCompatButton, ImageView imageView, TextView tvVipTag) {
        this.rootView = relativeLayout;
        this.button = appCompatButton;
        this.icon = imageView;
        this.tvVipTag = tvVipTag;
    }

    public static ItemButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(2131558564, viewGroup, false);
        // i is updated before each lookup, so with the button found but the icon absent, i holds
        // the icon's id and the message names it.
        int i = 2131362008;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362008);
        if (appCompatButton != null) {
            i = 2131363061;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363061);
            if (imageView != null) {
                i = R.id.tv_vip_tag;
                TextView tvVipTag = (TextView) ViewBindings.findChildViewById(view, R.id.tv_vip_tag);
                if (tvVipTag != null) {
                    return new ItemButtonBinding((RelativeLayout) view, appCompatButton, imageView, tvVipTag);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ItemButtonBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Attaching only after a successful bind means a failed lookup never leaves the root
            // inside parent.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
