/*
 * Binds a layout given by a literal resource id: a LinearLayout root, a required DlButton, and a
 * required game_info subtree wrapped in its own LayoutGameInfoBinding. The two-argument inflate
 * looks up the button then game_info; the three-argument form reuses it and adds the root to
 * parent on request.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;
import com.zenverex.emulator64.view.DlButton;

public final class ItemGame2Binding implements ViewBinding {
    public final DlButton button;
    public final LayoutGameInfoBinding gameInfo;
    public final LinearLayout rootView;

    public ItemGame2Binding(LinearLayout linearLayout, DlButton dlButton, LayoutGameInfoBinding layoutGameInfoBinding) {
        this.rootView = linearLayout;
        this.button = dlButton;
        this.gameInfo = layoutGameInfoBinding;
    }

    public static ItemGame2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(2131558583, viewGroup, false);
        // i tracks the current lookup, so a missing game_info after a found button reports
        // R.id.game_info.
        int i = 2131361994;
        DlButton dlButton = (DlButton) ViewBindings.findChildViewById(view, 2131361994);
        if (dlButton != null) {
            i = R.id.game_info;
            View gameInfoView = ViewBindings.findChildViewById(view, R.id.game_info);
            if (gameInfoView != null) {
                // game_info is found as a plain View and handed to LayoutGameInfoBinding.bind;
                // nothing catches its exceptions.
                return new ItemGame2Binding((LinearLayout) view, dlButton, LayoutGameInfoBinding.bind(gameInfoView));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemGame2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ItemGame2Binding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Attachment happens only after every lookup has succeeded.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
