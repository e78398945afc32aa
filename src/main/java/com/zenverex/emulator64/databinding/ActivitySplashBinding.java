/*
 * Binds R.layout.activity_splash, whose FrameLayout root holds adContainer and rlXj. bind looks
 * both up in order and throws a NullPointerException naming the first one that is missing.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivitySplashBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout adContainer;

  public final RelativeLayout rlXj;

  public ActivitySplashBinding(FrameLayout rootView, FrameLayout adContainer, RelativeLayout rlXj) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.rlXj = rlXj;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root. The view is attached afterwards
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Looked up only after adContainer has been found, so when both are absent the exception
      // names ad_container.
      id = R.id.rl_xj;
      RelativeLayout rlXj = ViewBindings.findChildViewById(rootView, id);
      if (rlXj == null) {
        break missingId;
      }

      // Both children are found, but the root itself must be a FrameLayout or this cast throws.
      return new ActivitySplashBinding((FrameLayout) rootView, adContainer, rlXj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
