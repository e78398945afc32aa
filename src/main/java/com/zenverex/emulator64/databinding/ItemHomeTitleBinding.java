/*
 * Binds the item_home_title layout, a LinearLayout row holding a title and a more text view. bind
 * checks that both exist and wraps them with the root.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenverex.emulator64.R;

public final class ItemHomeTitleBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView title;

  public final TextView more;

  public ItemHomeTitleBinding(LinearLayout rootView, TextView title, TextView more) {
    this.rootView = rootView;
    this.title = title;
    this.more = more;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHomeTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeTitleBinding bind(View rootView) {
    // A null root is reported with the message rootView rather than failing later inside
    // findViewById.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both lookups run before either is checked. View.findViewById also matches the root itself,
    // not only its descendants.
    TextView title = rootView.findViewById(R.id.title);
    TextView more = rootView.findViewById(R.id.more);
    if (title == null || more == null) {
      // When both views are missing, the message names title, because title is tested first.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(title == null ? R.id.title : R.id.more)));
    }
    return new ItemHomeTitleBinding((LinearLayout) rootView, title, more);
  }
}
