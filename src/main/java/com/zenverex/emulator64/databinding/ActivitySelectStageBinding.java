/*
 * Binds the activity_select_stage layout, whose root is a ConstraintLayout, together with the
 * required stage_list RecyclerView. inflate creates the tree detached, attaches it on request and
 * calls bind, which builds the binding or throws a NullPointerException naming the missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class ActivitySelectStageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView stageList;

    public ActivitySelectStageBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.stageList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivitySelectStageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectStageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is needed here because addView below attaches the root; attaching in both places
        // would try to add it twice.
        View root = inflater.inflate(R.layout.activity_select_stage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectStageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.stage_list;
            RecyclerView stageList = ViewBindings.findChildViewById(rootView, id);
            // A missing list breaks to the error path with id still set to R.id.stage_list.
            if (stageList == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's root element must be one.
            return new ActivitySelectStageBinding((ConstraintLayout) rootView, stageList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
