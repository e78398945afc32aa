package com.zenverex.emulator64.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;

/**
 * The root and firstText are both RTextView, passed in separately by the caller.
 */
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
}
