/*
 * Binds the layout_archive_user_info layout, a ConstraintLayout root holding an ImageFilterView
 * and a user name text. bind finds both and returns them with the root.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class LayoutArchiveUserInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id banner, not from an id named avatar, so layout changes must keep
   * that id on the ImageFilterView.
   */
  public final ImageFilterView avatar;

  public final TextView userName;

  public LayoutArchiveUserInfoBinding(ConstraintLayout rootView, ImageFilterView avatar, TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.userName = userName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutArchiveUserInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutArchiveUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_archive_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing banner view is reported before user_name is searched. The exception message carries
   * the full resource name from getResourceName.
   */
  public static LayoutArchiveUserInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      ImageFilterView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Unlike the row bindings, the root here must be a ConstraintLayout, and getRoot returns
      // that type.
      return new LayoutArchiveUserInfoBinding((ConstraintLayout) rootView, avatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
