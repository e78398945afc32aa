/*
 * Wraps the activity_game_menu_auto_size layout so callers get its views as typed fields. Both
 * inflate overloads load the layout and pass the root to bind. bind looks up the RecyclerView with
 * id recyclerView under that root and casts the root to LinearLayout. getRoot returns that same
 * LinearLayout.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valranex.libaidoo.R;

public final class ActivityGameMenuAutoSizeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityGameMenuAutoSizeBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    public static ActivityGameMenuAutoSizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGameMenuAutoSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; when the flag is true the view is added
        // afterwards, so a true flag needs a non-null parent. The parent is still passed so the
        // inflater can build layout params for the root.
        View root = inflater.inflate(R.layout.activity_game_menu_auto_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGameMenuAutoSizeBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of the labeled block to the shared error path. There id still
        // holds the id that was not found, so the message carries the resource name of
        // R.id.recyclerView.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ActivityGameMenuAutoSizeBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
