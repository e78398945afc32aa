/*
 * Binds the fragment_game_archive_share layout: a LinearLayout root and the required archive_list
 * RecyclerView, the same child id the archive manager activity binding looks up. inflate creates
 * the tree detached, attaches it when asked and calls bind, which returns the binding or throws a
 * NullPointerException naming the missing id.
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

public final class FragmentGameArchiveShareBinding implements ViewBinding {
    public final RecyclerView archiveList;
    public final LinearLayout rootView;

    public FragmentGameArchiveShareBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.archiveList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentGameArchiveShareBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the returned root is free-standing.
        return inflate(inflater, null, false);
    }

    public static FragmentGameArchiveShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached here because addView below attaches; attaching twice would fail.
        View root = inflater.inflate(R.layout.fragment_game_archive_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGameArchiveShareBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.archive_list;
            RecyclerView archiveList = ViewBindings.findChildViewById(rootView, id);
            if (archiveList == null) {
                // Skips to the error path, which reports R.id.archive_list by its resource name.
                break missingId;
            }

            return new FragmentGameArchiveShareBinding((LinearLayout) rootView, archiveList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
