/*
 * Binds the registration form of R.layout.activity_register, exposing three REditText inputs, a
 * title, a register text and an RTextView for sending a code. bind checks ten ids in order. Four
 * of them (cl_register, ll_register, rl_register and toolbar) are only checked for presence and
 * are never stored. The layout must still contain them even though no field exposes them, and a
 * missing one stops bind with a NullPointerException naming its resource.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.R;

public final class ActivityRegisterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final REditText etAccount;

  public final REditText etPassword;

  public final REditText etVerifyCode;

  public final TextView tvTitle;

  public final TextView tvRegister;

  public final RTextView tvSendCode;

  public ActivityRegisterBinding(ConstraintLayout rootView, REditText etAccount, REditText etPassword, REditText etVerifyCode, TextView tvTitle, TextView tvRegister, RTextView tvSendCode) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.tvTitle = tvTitle;
    this.tvRegister = tvRegister;
    this.tvSendCode = tvSendCode;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so bind always receives the layout root. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegisterBinding bind(View rootView) {
    int id;
    missingId: {
      // Presence check only. The result is discarded, yet a layout lacking this id makes bind
      // throw just as a missing stored view would.
      id = R.id.cl_register;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.et_account;
      REditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      REditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      REditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      // Checked only for presence, like cl_register. These checks run after the three inputs are
      // found, so an absent ll_register is reported even though every exposed input exists.
      id = R.id.ll_register;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.rl_register;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.toolbar;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The field tvTitle is filled from the id tv_register_title, so the field name and the id
      // differ. On failure the message uses the id's name.
      id = R.id.tv_register_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      RTextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException even when every id is found.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, etAccount, etPassword, etVerifyCode, tvTitle, tvRegister, tvSendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
