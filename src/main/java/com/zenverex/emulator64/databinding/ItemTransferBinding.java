/*
 * Binds one transfer row of the item_transfer layout: a cover image, name, info, size and status
 * text views, and a DlButton, under a LinearLayout root. inflate always inflates detached and
 * attaches by hand if asked, then hands the view to bind. bind finds the six children in a fixed
 * order and throws a NullPointerException naming the first missing id, so every field is set once
 * the constructor runs.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;
import com.zenverex.emulator64.view.DlButton;

public final class ItemTransferBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView ivCover;

  public final TextView tvName;

  public final TextView tvInfo;

  public final TextView tvSize;

  public final TextView tvStatus;

  /**
   * DlButton is a view class of this app. The view under dl_button must be one for the lookup
   * result to be assigned here.
   */
  public final DlButton dlButton;

  public ItemTransferBinding(LinearLayout rootView, ImageView ivCover, TextView tvName, TextView tvInfo, TextView tvSize, TextView tvStatus, DlButton dlButton) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvInfo = tvInfo;
    this.tvSize = tvSize;
    this.tvStatus = tvStatus;
    this.dlButton = dlButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemTransferBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTransferBinding bind(View rootView) {
    int id;
    // A missing view exits this block at its break with id still pointing at it, which skips the
    // remaining lookups and the constructor. For example, without tv_size the message names
    // tv_size, and tv_status is never searched.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.dl_button;
      DlButton dlButton = ViewBindings.findChildViewById(rootView, id);
      if (dlButton == null) {
        break missingId;
      }

      return new ItemTransferBinding((LinearLayout) rootView, ivCover, tvName, tvInfo, tvSize, tvStatus, dlButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
