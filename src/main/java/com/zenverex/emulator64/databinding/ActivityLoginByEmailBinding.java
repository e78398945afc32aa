/*
 * Binds the email login form: a back image, email and password inputs, a login button and a
 * forgot-password text. inflate builds R.layout.activity_login_by_email and passes the root to
 * bind, which requires all five children. Fields are final, so a binding always holds the views
 * found at bind time. Inflating again yields a separate tree and a separate binding.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityLoginByEmailBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView backButton;

  public final EditText emailInput;

  /**
   * A separate EditText from emailInput; the two are told apart only by their IDs, email_input and
   * password_input.
   */
  public final EditText passwordInput;

  public final Button loginButton;

  /**
   * A TextView rather than a Button, so only TextView members are available through this field.
   */
  public final TextView forgotPasswordButton;

  public ActivityLoginByEmailBinding(LinearLayout rootView, ImageView backButton, EditText emailInput, EditText passwordInput, Button loginButton, TextView forgotPasswordButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.loginButton = loginButton;
    this.forgotPasswordButton = forgotPasswordButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginByEmailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach false during inflation keeps the layout root as the returned view. addView then
   * attaches it only when requested, and a null parent fails there.
   */
  public static ActivityLoginByEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_by_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginByEmailBinding bind(View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id set to that view's ID, and no
    // binding is built.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      // The constructor receives views only after all five lookups succeed, so none of its fields
      // is ever null when created through bind.
      return new ActivityLoginByEmailBinding((LinearLayout) rootView, backButton, emailInput, passwordInput, loginButton, forgotPasswordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
