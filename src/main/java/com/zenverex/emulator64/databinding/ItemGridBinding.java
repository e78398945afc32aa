/*
 * Binds a grid item whose whole layout is a single RTextView; bind does no child lookup and
 * exposes that one view as both root and firstText.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.R;

public final class ItemGridBinding implements ViewBinding {
  public final RTextView rootView;

  public final RTextView firstText;

  public ItemGridBinding(RTextView rootView, RTextView firstText) {
    this.rootView = rootView;
    this.firstText = firstText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGridBinding bind(View rootView) {
    // The explicit check gives a NullPointerException named rootView before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    RTextView firstText = (RTextView) rootView;
    return new ItemGridBinding((RTextView) rootView, firstText);
  }
}
