/*
 * Binds the item_archive_manager layout: its LinearLayout root and the required game_info subtree,
 * which is wrapped in its own LayoutGameInfoBinding rather than kept as a plain view. inflate
 * creates the tree detached, attaches it when asked and calls bind; a missing game_info throws a
 * NullPointerException naming that id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class ItemArchiveManagerBinding implements ViewBinding {
    public final LayoutGameInfoBinding gameInfo;
    public final LinearLayout rootView;

    public ItemArchiveManagerBinding(LinearLayout linearLayout, LayoutGameInfoBinding layoutGameInfoBinding) {
        this.rootView = linearLayout;
        this.gameInfo = layoutGameInfoBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemArchiveManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemArchiveManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation; attachToParent true then relies on addView with a non-null parent.
        View root = inflater.inflate(R.layout.item_archive_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemArchiveManagerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.game_info;
            // Typed as plain View because it is handed to LayoutGameInfoBinding.bind rather than
            // stored directly.
            View gameInfo = ViewBindings.findChildViewById(rootView, id);
            if (gameInfo == null) {
                break missingId;
            }
            // Nothing catches exceptions from the nested bind, so they propagate before this
            // binding is built.
            LayoutGameInfoBinding binding_gameInfo = LayoutGameInfoBinding.bind(gameInfo);

            return new ItemArchiveManagerBinding((LinearLayout) rootView, binding_gameInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
