/*
 * Binds the fragment_battle layout, keeping only its FrameLayout root; inflate builds the tree,
 * attaches it on request and calls bind, which rejects null and casts.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.zenverex.emulator64.R;

public final class FragmentBattleBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FragmentBattleBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentBattleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBattleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_battle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBattleBinding bind(View rootView) {
        // A null root would otherwise pass the cast and leave getRoot returning null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root element must be a FrameLayout or the cast throws.
        return new FragmentBattleBinding((FrameLayout) rootView);
    }
}
