/*
 * Binds the activity_bind_phone layout to its et_phone and et_code EditTexts, the tv_send_code
 * TextView and a bind Button. inflate builds the tree and passes the root to bind. bind resolves
 * et_phone, et_code, tv_send_code and btn_bind in that order and throws at the first one missing.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText etPhone;

  public final EditText etCode;

  public final TextView tvSendCode;

  public final Button btnBind;

  /**
   * Accepts any views without checks; only instances from bind guarantee four non-null children of
   * rootView.
   */
  public ActivityBindPhoneBinding(LinearLayout rootView, EditText etPhone, EditText etCode, TextView tvSendCode, Button btnBind) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.tvSendCode = tvSendCode;
    this.btnBind = btnBind;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBindPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the layout root itself; attaching is done manually
    // below when requested.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBindPhoneBinding bind(View rootView) {
    int id;
    // Each break carries the id just assigned. If tv_send_code is absent, et_phone and et_code
    // were found, btn_bind is never searched, and R.id.tv_send_code is reported.
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      Button btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ActivityBindPhoneBinding((LinearLayout) rootView, etPhone, etCode, tvSendCode, btnBind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
