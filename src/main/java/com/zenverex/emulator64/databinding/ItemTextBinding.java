package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Root and content are both TextView instances supplied by the caller.
 */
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
}
