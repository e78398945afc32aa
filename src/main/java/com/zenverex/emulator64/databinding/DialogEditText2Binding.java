/*
 * Binds R.layout.dialog_edit_text2, a ScrollView holding negative and positive text actions, an
 * input field and an extra text view. The input and the extra view use the platform ids
 * android.R.id.edit and android.R.id.message instead of app ids. The layout must declare them in
 * the android namespace for bind to find them.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogEditText2Binding implements ViewBinding {
  public final ScrollView rootView;

  public final TextView tvNegative;

  public final TextView tvPositive;

  public final EditText etInput;

  public final TextView extraView;

  public DialogEditText2Binding(ScrollView rootView, TextView tvNegative, TextView tvPositive, EditText etInput, TextView extraView) {
    this.rootView = rootView;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.etInput = etInput;
    this.extraView = extraView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static DialogEditText2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEditText2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the ScrollView root itself. Attaching is done by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditText2Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // This is a platform id. If it is absent, getResourceName gives android:id/edit, so the
      // message reads "Missing required view with ID: android:id/edit".
      id = android.R.id.edit;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = android.R.id.message;
      TextView extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout with another root type throws
      // ClassCastException here.
      return new DialogEditText2Binding((ScrollView) rootView, tvNegative, tvPositive, etInput, extraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
