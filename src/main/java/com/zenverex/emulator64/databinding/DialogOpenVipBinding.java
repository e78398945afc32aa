/*
 * Binds the dialog_open_vip layout and keeps two AppCompatButtons, tvCancel and tvOpen, together
 * with the ConstraintLayout root. bind also insists that four more views exist even though it
 * keeps no reference to them. A layout change that drops any of those four views therefore makes
 * bind throw. Callers reach bind either directly or through the inflate overloads.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogOpenVipBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton tvCancel;

  public final AppCompatButton tvOpen;

  public DialogOpenVipBinding(ConstraintLayout rootView, AppCompatButton tvCancel, AppCompatButton tvOpen) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOpen = tvOpen;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogOpenVipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added only if attachToParent is true, in which case parent
   * must be non-null.
   */
  public static DialogOpenVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogOpenVipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_cancel;
      AppCompatButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // tvOpen is filled from the view with ID tv_negative, so the field name and the layout ID
      // differ; search for tv_negative when editing the layout.
      id = R.id.tv_negative;
      AppCompatButton tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      // ll_buttons, ll_content, tv_message and tv_title are checked for presence only and are not
      // stored. Removing any of them from the layout makes bind throw even though no field refers
      // to it.
      id = R.id.ll_buttons;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.ll_content;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.tv_message;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.tv_title;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogOpenVipBinding((ConstraintLayout) rootView, tvCancel, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
