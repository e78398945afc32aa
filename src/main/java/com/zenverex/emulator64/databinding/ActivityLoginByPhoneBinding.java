/*
 * Binds R.layout.activity_login_by_phone: two EditText views, six TextView, one Button, one
 * CheckBox and four ImageView, all held in final fields. inflate builds the tree and bind resolves
 * each field by ID before constructing the holder. A missing ID raises a NullPointerException that
 * names it.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityLoginByPhoneBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView b;

  /**
   * Filled from the view with ID et_phone; its field name does not match its ID.
   */
  public final EditText d;

  /**
   * Filled from the view with ID et_code.
   */
  public final EditText e;

  public final TextView m;

  public final Button j;

  public final TextView k;

  public final TextView l;

  public final CheckBox c;

  public final TextView f;

  public final TextView o;

  public final TextView p;

  public final TextView n;

  public final ImageView i;

  public final ImageView h;

  public final ImageView g;

  /**
   * Parameter order differs from alphabetical order and six parameters are TextView. Arguments
   * must follow this exact sequence, or views land in the wrong fields without a compile error.
   */
  public ActivityLoginByPhoneBinding(LinearLayout rootView, ImageView b, EditText d, EditText e, TextView m, Button j, TextView k, TextView l, CheckBox c, TextView f, TextView o, TextView p, TextView n, ImageView i, ImageView h, ImageView g) {
    this.rootView = rootView;
    this.b = b;
    this.d = d;
    this.e = e;
    this.m = m;
    this.j = j;
    this.k = k;
    this.l = l;
    this.c = c;
    this.f = f;
    this.o = o;
    this.p = p;
    this.n = n;
    this.i = i;
    this.h = h;
    this.g = g;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginByPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginByPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root for bind, and the addView that follows is
    // the only attaching step.
    View root = inflater.inflate(R.layout.activity_login_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginByPhoneBinding bind(View rootView) {
    int id;
    // Most IDs share their field's name, except et_phone and et_code. The reported ID is the first
    // missing one in this order; if both R.id.b and R.id.g are absent, R.id.b is named.
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.j;
      Button j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.c;
      CheckBox c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.p;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.n;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.i;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      // The argument order here mirrors the constructor's parameter list, not the order of field
      // names.
      return new ActivityLoginByPhoneBinding((LinearLayout) rootView, b, d, e, m, j, k, l, c, f, o, p, n, i, h, g);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
