/*
 * Binds the item_combo_key2 layout with the same shape as the first combo key binding: a
 * ConstraintLayout root and a TextView with id key_text. inflate loads item_combo_key2 and passes
 * the root to bind. bind resolves key_text within this layout's root and casts the root. getRoot
 * returns the ConstraintLayout.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valranex.libaidoo.R;

public final class ItemComboKey2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView keyText;

    public ItemComboKey2Binding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView keyText
    ) {
        this.rootLayout = rootLayout;
        this.keyText = keyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    public static ItemComboKey2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemComboKey2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only when attachToParent is true, which then requires a
        // non-null parent. The inflater still uses parent for the root's layout params.
        View root = inflater.inflate(R.layout.item_combo_key2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemComboKey2Binding bind(View rootView) {
        int id;
        // A missing key_text breaks out of the block to the shared error path. That path looks up
        // the resource name of id and throws with it.
        missingId: {
            id = R.id.key_text;
            TextView keyText = ViewBindings.findChildViewById(rootView, id);
            if (keyText == null) {
                break missingId;
            }

            return new ItemComboKey2Binding((ConstraintLayout) rootView, keyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
