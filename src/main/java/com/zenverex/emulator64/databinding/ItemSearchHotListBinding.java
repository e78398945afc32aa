/*
 * Binds the item_search_hot_list row, a LinearLayout root holding an RTextView for the rank and a
 * TextView for the title. bind checks both and wraps them with the root.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.R;

public final class ItemSearchHotListBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Typed as RTextView from com.ruffian.library.widget, so the view under tv_rank must be of that
   * class or a subclass for the assignment in bind to hold.
   */
  public final RTextView tvRank;

  public final TextView tvTitle;

  public ItemSearchHotListBinding(LinearLayout rootView, RTextView tvRank, TextView tvTitle) {
    this.rootView = rootView;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSearchHotListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSearchHotListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSearchHotListBinding bind(View rootView) {
    int id;
    // tv_rank is checked before tv_title, so when both are missing the exception names tv_rank.
    missingId: {
      id = R.id.tv_rank;
      RTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast fails with ClassCastException.
      return new ItemSearchHotListBinding((LinearLayout) rootView, tvRank, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
