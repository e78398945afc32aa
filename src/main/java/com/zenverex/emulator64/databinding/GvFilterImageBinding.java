/*
 * Wraps the gv_filter_image layout, whose root is a FrameLayout, in a holder that exposes
 * iv_adapter and iv_delete as typed ImageViews. Both inflate overloads funnel into bind, which
 * requires both ids to exist before it builds the holder.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class GvFilterImageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView ivAdapter;

  public final ImageView ivDelete;

  public GvFilterImageBinding(FrameLayout rootView, ImageView ivAdapter, ImageView ivDelete) {
    this.rootView = rootView;
    this.ivAdapter = ivAdapter;
    this.ivDelete = ivDelete;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static GvFilterImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GvFilterImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gv_filter_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GvFilterImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_adapter;
      ImageView ivAdapter = ViewBindings.findChildViewById(rootView, id);
      if (ivAdapter == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a root that is not a FrameLayout passes
      // both lookups and then fails with ClassCastException instead of the missing-view error.
      return new GvFilterImageBinding((FrameLayout) rootView, ivAdapter, ivDelete);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
