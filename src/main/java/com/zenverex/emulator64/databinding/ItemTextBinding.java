/*
 * Binds a text item whose layout is one TextView; bind skips child lookup and exposes that view as
 * both root and content.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.zenverex.emulator64.R;

public final class ItemTextBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView content;

  public ItemTextBinding(TextView rootView, TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTextBinding bind(View rootView) {
    // Null is rejected with the parameter name before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A top view of any other type throws ClassCastException.
    TextView content = (TextView) rootView;
    return new ItemTextBinding((TextView) rootView, content);
  }
}
