/*
 * Binds a search history entry: a FrameLayout root with one RTextView keyword. The inflate
 * overloads inflate the history layout, add it to a parent when asked and hand it to bind. bind
 * finds the keyword by id or throws a NullPointerException naming the missing resource.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.R;

public final class ItemSearchHistoryBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RTextView keyword;

  public ItemSearchHistoryBinding(FrameLayout rootView, RTextView keyword) {
    this.rootView = rootView;
    this.keyword = keyword;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemSearchHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView with NullPointerException.
   */
  public static ItemSearchHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSearchHistoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.keyword;
      RTextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemSearchHistoryBinding((FrameLayout) rootView, keyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
