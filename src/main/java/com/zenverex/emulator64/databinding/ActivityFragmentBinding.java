/*
 * Binds the activity_fragment layout: its LinearLayout root plus the required fragment_container
 * FrameLayout. Control runs inflate, optional addView, then bind, which either builds the binding
 * or throws a NullPointerException with the missing view's resource name.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class ActivityFragmentBinding implements ViewBinding {
    public final FrameLayout fragmentContainer;
    public final LinearLayout rootView;

    public ActivityFragmentBinding(LinearLayout linearLayout, FrameLayout frameLayout) {
        this.rootView = linearLayout;
        this.fragmentContainer = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityFragmentBinding inflate(LayoutInflater inflater) {
        // The short form never attaches and passes no parent, so the root gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ActivityFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                // Exits the labelled block so the lookup failure reaches the shared error code
                // after it.
                break missingId;
            }

            return new ActivityFragmentBinding((LinearLayout) rootView, fragmentContainer);
        }
        // The message is the fixed prefix plus the package:type/entry name of the missing id, for
        // example that of R.id.fragment_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
