/*
 * Binds the activity_bind_account layout, a LinearLayout form with title, tip and account-type
 * labels, account, code, password and confirm-password fields, a get-code TextView and a bind
 * Button. inflate builds the tree, and bind resolves all eleven children in a fixed order from
 * tv_title down to btn_bind. bind throws on the first absent child, so callers never see a partial
 * binding.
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

public final class ActivityBindAccountBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvTitle;

  public final TextView tvTip;

  public final TextView tvAccountType;

  public final EditText etAccount;

  public final EditText etCode;

  public final TextView tvGetCode;

  public final TextView tvPasswordLabel;

  public final EditText etPassword;

  public final TextView tvConfirmPasswordLabel;

  public final EditText etConfirmPassword;

  public final Button btnBind;

  /**
   * Parameters follow the field order exactly. Many arguments share the TextView or EditText type,
   * so swapping two of them still compiles, and the order must be kept by hand.
   */
  public ActivityBindAccountBinding(LinearLayout rootView, TextView tvTitle, TextView tvTip, TextView tvAccountType, EditText etAccount, EditText etCode, TextView tvGetCode, TextView tvPasswordLabel, EditText etPassword, TextView tvConfirmPasswordLabel, EditText etConfirmPassword, Button btnBind) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTip = tvTip;
    this.tvAccountType = tvAccountType;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.tvGetCode = tvGetCode;
    this.tvPasswordLabel = tvPasswordLabel;
    this.etPassword = etPassword;
    this.tvConfirmPasswordLabel = tvConfirmPasswordLabel;
    this.etConfirmPassword = etConfirmPassword;
    this.btnBind = btnBind;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the tree is inflated detached and the root's layout_ attributes are
   * ignored.
   */
  public static ActivityBindAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach off makes the returned view the LinearLayout root rather than parent,
   * which bind depends on. The root is added afterwards when attachToParent is true, and that step
   * needs a non-null parent.
   */
  public static ActivityBindAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches only the subtree under
   * rootView, so views elsewhere in the window with the same ids do not count.
   */
  public static ActivityBindAccountBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still names the failing view. With
    // et_password absent, the seven views before it are found, the three after it are skipped, and
    // R.id.et_password is reported.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_account_type;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_password_label;
      TextView tvPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLabel == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_confirm_password_label;
      TextView tvConfirmPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordLabel == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      Button btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityBindAccountBinding((LinearLayout) rootView, tvTitle, tvTip, tvAccountType, etAccount, etCode, tvGetCode, tvPasswordLabel, etPassword, tvConfirmPasswordLabel, etConfirmPassword, btnBind);
    }
    // Reached only through a break, so id is always a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
