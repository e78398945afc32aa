/*
 * Binds the activity_to_upload layout: a ConstraintLayout root and its required upload_text
 * TextView. Both inflate forms end in bind, which looks the TextView up and either returns the
 * binding or throws a NullPointerException carrying the missing view's resource name.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class ActivityToUploadBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView uploadText;

    public ActivityToUploadBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.uploadText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityToUploadBinding inflate(LayoutInflater inflater) {
        // Null parent, no attach: the root comes back free-standing, without parent layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityToUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred to addView so a single code path adds the root to parent.
        View root = inflater.inflate(R.layout.activity_to_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityToUploadBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.upload_text;
            TextView uploadText = ViewBindings.findChildViewById(rootView, id);
            if (uploadText == null) {
                // Jumps past the constructor to the error path, where id still names upload_text.
                break missingId;
            }

            return new ActivityToUploadBinding((ConstraintLayout) rootView, uploadText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
