/*
 * Binds the item_search_result row: a LinearLayout root with text views for a game name, a URL and
 * an action. Both inflate paths end in bind, which looks up the three children in order. It either
 * returns a fully filled binding or throws naming the first missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ItemSearchResultBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvGameName;

  public final TextView tvUrl;

  public final TextView tvAction;

  public ItemSearchResultBinding(LinearLayout rootView, TextView tvGameName, TextView tvUrl, TextView tvAction) {
    this.rootView = rootView;
    this.tvGameName = tvGameName;
    this.tvUrl = tvUrl;
    this.tvAction = tvAction;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSearchResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null only when attachToParent is true, because addView is then called on
   * it.
   */
  public static ItemSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSearchResultBinding bind(View rootView) {
    int id;
    missingId: {
      // This id is camel case, tvGameName, unlike the snake-case tv_url and tv_action. The layout
      // must declare it in exactly this spelling.
      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ItemSearchResultBinding((LinearLayout) rootView, tvGameName, tvUrl, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
