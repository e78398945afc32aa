/*
 * Binds a filter option item: a FrameLayout root with one RTextView child. The inflate overloads
 * inflate the option layout, add it to a parent when asked and pass it to bind. bind finds the
 * option view by id or throws a NullPointerException naming the missing resource.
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

public final class ItemGameFilterOptionsBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RTextView option;

  public ItemGameFilterOptionsBinding(FrameLayout rootView, RTextView option) {
    this.rootView = rootView;
    this.option = option;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * A null parent and false mean no layout parameters come from a container and nothing is
   * attached.
   */
  public static ItemGameFilterOptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws NullPointerException.
   */
  public static ItemGameFilterOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_filter_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGameFilterOptionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.option;
      RTextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemGameFilterOptionsBinding((FrameLayout) rootView, option);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
