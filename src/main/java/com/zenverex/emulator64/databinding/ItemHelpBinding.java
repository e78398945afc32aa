/*
 * Binds a help item whose layout is one TextView; inflate builds it from the help layout, and bind
 * exposes that same view as both root and description without looking up children.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.zenverex.emulator64.R;

/**
 * Root and description are both TextView instances supplied by the caller.
 */
public final class ItemHelpBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView description;

  public ItemHelpBinding(TextView rootView, TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHelpBinding bind(View rootView) {
    // Null is rejected up front, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The casts succeed only when the inflated top view is a TextView; otherwise they throw
    // ClassCastException.
    TextView description = (TextView) rootView;
    return new ItemHelpBinding((TextView) rootView, description);
  }
}
