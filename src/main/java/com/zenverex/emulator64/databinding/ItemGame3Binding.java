/*
 * Binds the item_game3 layout, keeping only its ConstraintLayout root; inflate builds the tree,
 * attaches it if asked and calls bind, which rejects null and casts.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenverex.emulator64.R;

public final class ItemGame3Binding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ItemGame3Binding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemGame3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGame3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation; addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_game3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGame3Binding bind(View rootView) {
        // Without this check, null would pass the cast and the binding's root would be null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root element must be a ConstraintLayout or the cast throws.
        return new ItemGame3Binding((ConstraintLayout) rootView);
    }
}
