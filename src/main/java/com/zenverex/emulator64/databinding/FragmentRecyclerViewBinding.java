/*
 * Inflates a layout given by a literal resource id, with no parent, and binds its required
 * recyclerView child with the LinearLayout root; the one-argument inflate is the only factory this
 * class offers.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class FragmentRecyclerViewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;

    public FragmentRecyclerViewBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView;
    }

    public static FragmentRecyclerViewBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the root gets no parent layout params and is never attached.
        View view = layoutInflater.inflate(2131558552, null, false);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            return new FragmentRecyclerViewBinding((LinearLayout) view, recyclerView);
        }
        // Only one child is checked, so this message always names R.id.recyclerView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerView)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
