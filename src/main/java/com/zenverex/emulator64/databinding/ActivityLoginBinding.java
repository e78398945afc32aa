/*
 * Binds the login chooser screen: two text buttons, two image buttons, an agreement checkbox and
 * three text links. inflate builds R.layout.activity_login and bind resolves these eight children
 * under the root, in field order. The result is an immutable holder, or a NullPointerException
 * naming the first absent ID. getRoot returns the LinearLayout root to be set as content.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityLoginBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvButton1;

  public final TextView tvButton2;

  /**
   * Two ImageView entries are looked up by the IDs iv_third_login1 and iv_third_login2,
   * independently of the text buttons.
   */
  public final ImageView ivThirdLogin1;

  public final ImageView ivThirdLogin2;

  /**
   * The agreement checkbox is a CheckBox, so its checked state can be read directly without a
   * cast.
   */
  public final CheckBox cbAgreement;

  /**
   * The three links are plain TextView instances distinguished only by their numeric suffix.
   */
  public final TextView tvLink1;

  public final TextView tvLink2;

  public final TextView tvLink3;

  /**
   * Three TextView links and two TextView buttons share a type, so passing them out of order
   * compiles silently. The order must match the field list.
   */
  public ActivityLoginBinding(LinearLayout rootView, TextView tvButton1, TextView tvButton2, ImageView ivThirdLogin1, ImageView ivThirdLogin2, CheckBox cbAgreement, TextView tvLink1, TextView tvLink2, TextView tvLink3) {
    this.rootView = rootView;
    this.tvButton1 = tvButton1;
    this.tvButton2 = tvButton2;
    this.ivThirdLogin1 = ivThirdLogin1;
    this.ivThirdLogin2 = ivThirdLogin2;
    this.cbAgreement = cbAgreement;
    this.tvLink1 = tvLink1;
    this.tvLink2 = tvLink2;
    this.tvLink3 = tvLink3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so bind always receives this layout's root. The optional addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    int id;
    // Each lookup sets id first so the error path can report the exact missing view. With both
    // tv_link2 and tv_link3 absent, tv_link2 is reported.
    missingId: {
      id = R.id.tv_button1;
      TextView tvButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tvButton1 == null) {
        break missingId;
      }

      id = R.id.tv_button2;
      TextView tvButton2 = ViewBindings.findChildViewById(rootView, id);
      if (tvButton2 == null) {
        break missingId;
      }

      id = R.id.iv_third_login1;
      ImageView ivThirdLogin1 = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdLogin1 == null) {
        break missingId;
      }

      id = R.id.iv_third_login2;
      ImageView ivThirdLogin2 = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdLogin2 == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.tv_link1;
      TextView tvLink1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLink1 == null) {
        break missingId;
      }

      id = R.id.tv_link2;
      TextView tvLink2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLink2 == null) {
        break missingId;
      }

      id = R.id.tv_link3;
      TextView tvLink3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLink3 == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, tvButton1, tvButton2, ivThirdLogin1, ivThirdLogin2, cbAgreement, tvLink1, tvLink2, tvLink3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
