package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and its single text view.
 */
public final class ItemGameCommentReplyBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView text;

  public ItemGameCommentReplyBinding(FrameLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
