/*
 * Binds the activity_my_upload layout, keeping the LinearLayout root and its upload_list
 * RecyclerView, which must be present. Creation flows inflate, optional addView, bind; bind throws
 * a NullPointerException naming the missing id instead of returning a partial binding.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class ActivityMyUploadBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView uploadList;

    public ActivityMyUploadBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.uploadList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityMyUploadBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, this form returns a free-standing root for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    public static ActivityMyUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always detached during inflation; attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.activity_my_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMyUploadBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.upload_list;
            RecyclerView uploadList = ViewBindings.findChildViewById(rootView, id);
            if (uploadList == null) {
                break missingId;
            }

            // The root cast assumes a LinearLayout root in the layout; any other root type throws
            // ClassCastException.
            return new ActivityMyUploadBinding((LinearLayout) rootView, uploadList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
