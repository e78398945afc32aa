package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Root and title are both TextView instances supplied by the caller.
 */
public final class ItemHelpBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView title;

  public ItemHelpBinding(TextView rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
