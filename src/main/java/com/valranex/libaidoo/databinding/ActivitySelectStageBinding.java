/*
 * Binds the select-stage layout, a ConstraintLayout root holding a RecyclerView. Callers either
 * use inflate, which inflates the layout and hands the new root to bind, or call bind on an
 * existing view. bind looks up the RecyclerView and wraps both views in this holder.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valranex.libaidoo.R;

public final class ActivitySelectStageBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return constraintLayout;
    }

    public final ConstraintLayout constraintLayout;

    public final RecyclerView recyclerView;

    public ActivitySelectStageBinding(
            ConstraintLayout constraintLayout,
            RecyclerView recyclerView) {
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
    }

    public static ActivitySelectStageBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout is inflated without a container's layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ActivitySelectStageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the root by hand, so the root is the
        // layout itself; a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_stage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectStageBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this block to the shared error path below.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casts the root directly, so the view passed to bind must be the layout's
            // ConstraintLayout root.
            return new ActivitySelectStageBinding((ConstraintLayout) rootView, recyclerView);
        }
        // Turns the numeric ID into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
