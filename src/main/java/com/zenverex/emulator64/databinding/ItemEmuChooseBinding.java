/*
 * Holds typed references to the views of the item_emu_choose layout: a LinearLayout root
 * containing ll, ivIcon, tvName and a RecyclerView. Both inflate overloads lead to bind, which
 * looks up each child by id and builds the object only when all four exist, so callers never get a
 * partly filled instance.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ItemEmuChooseBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout ll;

  public final ImageView ivIcon;

  public final TextView tvName;

  public final RecyclerView recyclerView;

  public ItemEmuChooseBinding(LinearLayout rootView, LinearLayout ll, ImageView ivIcon, TextView tvName, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ll = ll;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemEmuChooseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the attach flag forced to false, so parent only supplies layout params, then
   * adds the view by hand. parent must be non-null when attachToParent is true, because addView is
   * called on it.
   */
  public static ItemEmuChooseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emu_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemEmuChooseBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor while id still holds the
    // id that failed. The exception below therefore names the first missing view in lookup order.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemEmuChooseBinding((LinearLayout) rootView, ll, ivIcon, tvName, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
