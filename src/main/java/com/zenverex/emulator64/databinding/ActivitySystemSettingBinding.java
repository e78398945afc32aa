/*
 * Binds the activity_system_setting layout: its LinearLayout root and a required setting_text view
 * typed as RTextView. inflate builds the tree detached, adds it to parent when asked, and passes
 * it to bind, which throws a NullPointerException naming the id if that view is missing.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.R;

public final class ActivitySystemSettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RTextView settingText;

    public ActivitySystemSettingBinding(LinearLayout linearLayout, RTextView rTextView) {
        this.rootView = linearLayout;
        this.settingText = rTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivitySystemSettingBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller decides where the returned root goes.
        return inflate(inflater, null, false);
    }

    public static ActivitySystemSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySystemSettingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.setting_text;
            // findChildViewById is generic, so the result is typed RTextView without an explicit
            // cast; a view of another type throws ClassCastException.
            RTextView settingText = ViewBindings.findChildViewById(rootView, id);
            if (settingText == null) {
                break missingId;
            }

            return new ActivitySystemSettingBinding((LinearLayout) rootView, settingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
