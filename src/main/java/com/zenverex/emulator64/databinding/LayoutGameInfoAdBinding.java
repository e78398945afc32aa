/*
 * Holds a LinearLayout root and a content LinearLayout given by the caller; ItemGameAdBinding
 * passes the same view for both.
 */
package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutGameInfoAdBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout content;

  public LayoutGameInfoAdBinding(LinearLayout rootView, LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
