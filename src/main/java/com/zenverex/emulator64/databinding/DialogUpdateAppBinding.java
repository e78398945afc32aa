/*
 * Binds the dialog_update_app layout, giving typed access to two TextViews that show a version and
 * update content and to three Buttons: btnUpdate, btnReConfirmHint and btnNoNoHint. Both inflate
 * overloads create the tree and hand it to bind. bind resolves all five children in one pass, in a
 * fixed order, and builds the binding only when every one is present. The first absent child ends
 * the pass with an exception that names its ID.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvReShowApkVersion;

  public final TextView tvReUpdateContent;

  public final Button btnUpdate;

  public final Button btnReConfirmHint;

  public final Button btnNoNoHint;

  public DialogUpdateAppBinding(LinearLayout rootView, TextView tvReShowApkVersion, TextView tvReUpdateContent, Button btnUpdate, Button btnReConfirmHint, Button btnNoNoHint) {
    this.rootView = rootView;
    this.tvReShowApkVersion = tvReShowApkVersion;
    this.tvReUpdateContent = tvReUpdateContent;
    this.btnUpdate = btnUpdate;
    this.btnReConfirmHint = btnReConfirmHint;
    this.btnNoNoHint = btnNoNoHint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogUpdateAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, so true
   * with a null parent throws a NullPointerException at addView.
   */
  public static DialogUpdateAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUpdateAppBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the failing ID in place. If
    // btn_update and btn_no_no_hint are both missing, the message names btn_update, since it is
    // checked first.
    missingId: {
      id = R.id.tv_re_show_apk_version;
      TextView tvReShowApkVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvReShowApkVersion == null) {
        break missingId;
      }

      id = R.id.tv_re_update_content;
      TextView tvReUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReUpdateContent == null) {
        break missingId;
      }

      id = R.id.btn_update;
      // Assigning the generic lookup result to Button means a view of another type under
      // btn_update throws ClassCastException rather than counting as missing.
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btn_re_confirm_hint;
      Button btnReConfirmHint = ViewBindings.findChildViewById(rootView, id);
      if (btnReConfirmHint == null) {
        break missingId;
      }

      id = R.id.btn_no_no_hint;
      Button btnNoNoHint = ViewBindings.findChildViewById(rootView, id);
      if (btnNoNoHint == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the constructor arguments follow the lookup order.
      return new DialogUpdateAppBinding((LinearLayout) rootView, tvReShowApkVersion, tvReUpdateContent, btnUpdate, btnReConfirmHint, btnNoNoHint);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
