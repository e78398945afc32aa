/*
 * Wraps the activity_game_menu layout so callers get its views as typed fields. inflate loads the
 * layout and hands the root to bind. bind looks up the FlexboxLayout with id flex_layout under
 * that root and casts the root to LinearLayout, so the layout must use a LinearLayout root.
 * getRoot returns that LinearLayout.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.valranex.libaidoo.R;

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

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    public static ActivityGameMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGameMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand only when attachToParent is true, so
        // parent must be non-null in that case. Passing parent still lets the inflater give the
        // root matching layout params.
        View root = inflater.inflate(R.layout.activity_game_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGameMenuBinding bind(View rootView) {
        int id;
        // If flex_layout is absent, the code breaks to the code after the block. It turns the id
        // into its resource name and throws a NullPointerException naming the missing view.
        missingId: {
            id = R.id.flex_layout;
            FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
            if (flexLayout == null) {
                break missingId;
            }

            return new ActivityGameMenuBinding((LinearLayout) rootView, flexLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
