/*
 * Ties the fragment_search_tip layout to typed fields: inflate builds the view tree, then bind
 * looks up the ImageView b and the RecyclerViews c and d under the ids of the same names and wraps
 * them with the root in one holder. Every public path ends in bind, so a layout lacking any of
 * those ids fails there rather than later.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class FragmentSearchTipBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView b;

  public final RecyclerView c;

  public final RecyclerView d;

  public FragmentSearchTipBinding(LinearLayout rootView, ImageView b, RecyclerView c, RecyclerView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the inflated layout instead of the parent,
    // while parent still supplies layout params. The manual addView below does the attaching, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchTipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      RecyclerView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      return new FragmentSearchTipBinding((LinearLayout) rootView, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
