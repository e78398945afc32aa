/*
 * A view binding for the item_button layout: inflate creates the view and passes its root to bind,
 * which finds the button, the icon and the tag text by ID and returns them as final fields. The
 * RelativeLayout root is returned by getRoot. Any missing child makes bind throw rather than
 * return a partial binding.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ItemButtonBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AppCompatButton button;

  public final ImageView icon;

  public final TextView tvVipTag;

  public ItemButtonBinding(RelativeLayout rootView, AppCompatButton button, ImageView icon, TextView tvVipTag) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.tvVipTag = tvVipTag;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent by hand, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemButtonBinding bind(View rootView) {
    int id;
    // Every lookup sets id first, so after a break the message names the first child that was not
    // found.
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The field icon is filled from the view with ID iv_vip_icon; the field name and the layout
      // ID differ.
      id = R.id.iv_vip_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag;
      TextView tvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemButtonBinding((RelativeLayout) rootView, button, icon, tvVipTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
