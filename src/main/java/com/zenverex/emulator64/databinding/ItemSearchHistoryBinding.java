package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;

/**
 * Holds a FrameLayout root and the RTextView showing one history keyword.
 */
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
}
