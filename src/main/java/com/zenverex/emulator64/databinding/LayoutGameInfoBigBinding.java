/*
 * Holds a LinearLayout root and one TextView; the constructor is the only way to build it, so
 * callers resolve both views themselves.
 */
package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LayoutGameInfoBigBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView text;

  public LayoutGameInfoBigBinding(LinearLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
