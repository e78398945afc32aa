package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only a FrameLayout root, with no child views bound.
 */
public final class FragmentBattleBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FragmentBattleBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
