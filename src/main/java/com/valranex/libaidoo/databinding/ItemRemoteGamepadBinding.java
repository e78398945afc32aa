/*
 * A view binding for the item_remote_gamepad layout: an indicator view, an index text and a name
 * text under a LinearLayout root. inflate creates the layout and hands it to bind, which finds the
 * three children in that order and throws if one is absent. viewIndicator is typed as a plain
 * View, so any view class under that ID is accepted.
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

public final class ItemRemoteGamepadBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final View viewIndicator;

  public final TextView tvIndex;

  public final TextView tvName;

  public ItemRemoteGamepadBinding(LinearLayout rootView, View viewIndicator, TextView tvIndex, TextView tvName) {
    this.rootView = rootView;
    this.viewIndicator = viewIndicator;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRemoteGamepadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRemoteGamepadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_remote_gamepad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRemoteGamepadBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID first, so the break leaves the first missing one in id for the
    // message below.
    missingId: {
      id = R.id.view_indicator;
      // Typed as View, so unlike the text lookups this assignment cannot fail on the view's class.
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ItemRemoteGamepadBinding((LinearLayout) rootView, viewIndicator, tvIndex, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
