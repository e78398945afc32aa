/*
 * Binds the layout_upload_game_info block, a LinearLayout root with an inner layoutInfo container
 * and text views for the emulator name, status, review and pass. It is bound on its own through
 * inflate, and also as an include inside ItemGameSwipeMenuBinding, which passes the included view
 * straight to bind. In both cases bind checks the five children in order and throws naming the
 * first one missing.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class LayoutUploadGameInfoBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * layoutInfo is a container inside the root, not the root itself; the root is kept separately in
   * rootView.
   */
  public final LinearLayout layoutInfo;

  public final TextView tvEmuName;

  public final TextView tvStatus;

  public final TextView tvReview;

  public final TextView tvPass;

  public LayoutUploadGameInfoBinding(LinearLayout rootView, LinearLayout layoutInfo, TextView tvEmuName, TextView tvStatus, TextView tvReview, TextView tvPass) {
    this.rootView = rootView;
    this.layoutInfo = layoutInfo;
    this.tvEmuName = tvEmuName;
    this.tvStatus = tvStatus;
    this.tvReview = tvReview;
    this.tvPass = tvPass;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutUploadGameInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutUploadGameInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_upload_game_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called for an include, rootView is the included view, so its root type and ids are
   * checked here rather than by the outer binding.
   */
  public static LayoutUploadGameInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.tv_emu_name;
      TextView tvEmuName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmuName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new LayoutUploadGameInfoBinding((LinearLayout) rootView, layoutInfo, tvEmuName, tvStatus, tvReview, tvPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
