/*
 * Binds a banner item made of a FrameLayout root and one ImageFilterView. inflate creates the view
 * from the banner layout and adds it to the parent when asked. bind then looks up the banner by
 * id; if the banner is missing, bind throws a NullPointerException carrying the resource name.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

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

  public static ItemGameIntroductionBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGameIntroductionBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root, which bind needs; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_game_introduction_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGameIntroductionBannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      ImageFilterView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      return new ItemGameIntroductionBannerBinding((FrameLayout) rootView, banner);
    }
    // The failing id is turned back into its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
