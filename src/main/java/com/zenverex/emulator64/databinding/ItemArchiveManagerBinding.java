package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and a nested binding for the included game info view.
 */
public final class ItemArchiveManagerBinding implements ViewBinding {
    public final LayoutGameInfoBinding gameInfo;
    public final LinearLayout rootView;

    /**
     * Keeps the given views as they are, with no null checks.
     */
    public ItemArchiveManagerBinding(LinearLayout linearLayout, LayoutGameInfoBinding layoutGameInfoBinding) {
        this.rootView = linearLayout;
        this.gameInfo = layoutGameInfoBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
