/*
 * Binds a menu item row made of a LinearLayout root and three TextViews with ids titleText,
 * detailText and statusText. It has no inflate method, so callers inflate the row themselves and
 * pass the root to bind. bind finds all three views and builds the binding. getRoot returns the
 * LinearLayout.
 */
package com.valranex.libaidoo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ItemGameMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView statusText;

    public ItemGameMenuBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView titleText,
        @NonNull TextView detailText,
        @NonNull TextView statusText
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.detailText = detailText;
        this.statusText = statusText;
    }

    @NonNull
    public static ItemGameMenuBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order, and id is set before each one. On failure it therefore
        // names the first missing view. For example, if titleText is found but detailText is not,
        // id is R.id.detailText and the message names it.
        int id = R.id.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleText);
        if (titleText != null) {
            id = R.id.detailText;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailText);
            if (detailText != null) {
                id = R.id.statusText;
                TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusText);
                if (statusText != null) {
                    // The root is cast to LinearLayout only after all three views are found, so a
                    // missing view throws a NullPointerException before any cast is tried.
                    return new ItemGameMenuBinding(
                        (LinearLayout) rootView,
                        titleText,
                        detailText,
                        statusText
                    );
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
