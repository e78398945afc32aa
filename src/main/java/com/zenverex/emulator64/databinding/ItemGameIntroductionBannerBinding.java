package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and the ImageFilterView shown as the banner.
 */
public final class ItemGameIntroductionBannerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageFilterView banner;

  public ItemGameIntroductionBannerBinding(FrameLayout rootView, ImageFilterView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
