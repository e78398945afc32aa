package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;

/**
 * Holds a FrameLayout root and the RTextView used for one filter option.
 */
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
}
