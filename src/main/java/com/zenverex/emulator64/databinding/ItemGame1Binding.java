/*
 * Binds the item_game1 layout: a LinearLayout root and a required DlButton. inflate builds the
 * tree detached, attaches it when asked and calls bind, which returns the binding or throws a
 * NullPointerException with the missing id's resource name.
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

public final class ItemGame1Binding implements ViewBinding {
    public final DlButton button;
    public final LinearLayout rootView;

    public ItemGame1Binding(LinearLayout linearLayout, DlButton dlButton) {
        this.rootView = linearLayout;
        this.button = dlButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemGame1Binding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the returned root stands alone.
        return inflate(inflater, null, false);
    }

    public static ItemGame1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGame1Binding bind(View rootView) {
        int id;
        missingId: {
            // The button field comes from the view whose id is btn_download, not an id named
            // button.
            id = R.id.btn_download;
            DlButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            return new ItemGame1Binding((LinearLayout) rootView, button);
        }
        // The message names btn_download, the only id this bind looks up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
