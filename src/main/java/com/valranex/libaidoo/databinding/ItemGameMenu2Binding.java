/*
 * A view binding for the item_game_menu2 layout: three TextViews for the icon, title and status
 * under a LinearLayout root. inflate creates the layout and calls bind, which looks each one up by
 * ID and fails with a NullPointerException naming the first one missing. tvIcon is a TextView, so
 * that slot of the layout holds text rather than an image view.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ItemGameMenu2Binding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvIcon;

  public final TextView tvTitle;

  public final TextView tvStatus;

  public ItemGameMenu2Binding(LinearLayout rootView, TextView tvIcon, TextView tvTitle, TextView tvStatus) {
    this.rootView = rootView;
    this.tvIcon = tvIcon;
    this.tvTitle = tvTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemGameMenu2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGameMenu2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params here; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.item_game_menu2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGameMenu2Binding bind(View rootView) {
    int id;
    // The break carries the ID of the first unfound child out of the block through id.
    missingId: {
      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws.
      return new ItemGameMenu2Binding((LinearLayout) rootView, tvIcon, tvTitle, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
