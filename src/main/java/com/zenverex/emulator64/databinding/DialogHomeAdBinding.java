/*
 * Binds the dialog_home_ad layout, exposing an ImageFilterView, a close ImageView and a title
 * TextView alongside the ConstraintLayout root. Callers inflate through one of the static
 * factories or call bind on an existing tree. bind finds every child once, in a fixed order, and
 * builds the binding only when all of them are present.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogHomeAdBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageFilterView ivAd;

  public final ImageView btnClose;

  public final TextView tvTitle;

  public DialogHomeAdBinding(ConstraintLayout rootView, ImageFilterView ivAd, ImageView btnClose, TextView tvTitle) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogHomeAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and then added explicitly when attachToParent is true,
   * so the parent must not be null in that case.
   */
  public static DialogHomeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogHomeAdBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so a jump out of this block leaves the ID of the first
    // missing view. For example, a layout lacking btn_close produces a message naming btn_close
    // even if tv_title is also missing.
    missingId: {
      id = R.id.iv_ad;
      // The result is assigned to ImageFilterView, so a view of another type under iv_ad throws
      // ClassCastException instead of returning null.
      ImageFilterView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new DialogHomeAdBinding((ConstraintLayout) rootView, ivAd, btnClose, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
