/*
 * Binds the item_emu_gamepad layout, storing its LinearLayout root and required label TextView.
 * inflate creates the tree detached, attaches it if asked and calls bind, which returns the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class ItemEmuGamepadBinding implements ViewBinding {
    public final TextView label;
    public final LinearLayout rootView;

    public ItemEmuGamepadBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.label = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemEmuGamepadBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    public static ItemEmuGamepadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached here; addView below attaches, and would throw on a null parent.
        View root = inflater.inflate(R.layout.item_emu_gamepad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEmuGamepadBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                // Breaks to the error path with id still equal to R.id.label.
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ItemEmuGamepadBinding((LinearLayout) rootView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
