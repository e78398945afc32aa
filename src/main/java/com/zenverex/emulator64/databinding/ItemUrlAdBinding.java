/*
 * Inflates a URL ad item and holds its root ConstraintLayout, a nested video player binding and an
 * image. The two-argument inflate builds the tree and resolves the player block and then the
 * image. A missing view ends inflation with a NullPointerException naming its resource. The
 * three-argument form adds the root to the parent afterwards.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemUrlAdBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ViewExoplayerBinding exoplayer;

  public final ImageView image;

  public ItemUrlAdBinding(ConstraintLayout rootView, ViewExoplayerBinding exoplayer,
      ImageView image) {
    this.rootView = rootView;
    this.exoplayer = exoplayer;
    this.image = image;
  }

  public static ItemUrlAdBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only shapes layout parameters and may be null.
    View rootView = inflater.inflate(2131558613, parent, false);
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      id = 2131362273;
      View exoplayer = ViewBindings.findChildViewById(rootView, id);
      if (exoplayer == null) {
        break missingId;
      }
      // A missing hint or player inside the block throws from ViewExoplayerBinding.bind before the
      // image is checked.
      ViewExoplayerBinding binding_exoplayer = ViewExoplayerBinding.bind(exoplayer);

      id = 2131362289;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemUrlAdBinding((ConstraintLayout) rootView, binding_exoplayer, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
   */
  public static ItemUrlAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    ItemUrlAdBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
