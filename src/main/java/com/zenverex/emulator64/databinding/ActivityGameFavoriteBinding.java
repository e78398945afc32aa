/*
 * Gives typed access to the activity_game_favorite layout, storing the LinearLayout root and its
 * required favorite_list RecyclerView. inflate builds the tree detached, adds it to parent when
 * asked, and hands it to bind, which throws a NullPointerException naming the id if the list is
 * absent.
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

public final class ActivityGameFavoriteBinding implements ViewBinding {
    public final RecyclerView favoriteList;
    public final LinearLayout rootView;

    public ActivityGameFavoriteBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.favoriteList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityGameFavoriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGameFavoriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attachment happens through addView.
        View root = inflater.inflate(R.layout.activity_game_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGameFavoriteBinding bind(View rootView) {
        int id;
        missingId: {
            // The field favoriteList is read from the view whose id is favorite_list.
            id = R.id.favorite_list;
            RecyclerView favoriteList = ViewBindings.findChildViewById(rootView, id);
            if (favoriteList == null) {
                break missingId;
            }

            return new ActivityGameFavoriteBinding((LinearLayout) rootView, favoriteList);
        }
        // getResourceName turns the stored id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
