/*
 * Binds the dialog_upload_game layout to fifteen final fields of mixed view types: TextViews,
 * LinearLayouts, an ImageView, an EditText and a RecyclerView. Most fields take the same name as
 * their layout ID. The exceptions are l, read from tv_name, and b, read from tv_desc. bind
 * resolves all fifteen children in one fixed-order pass and constructs the binding only when none
 * is missing. The first absent child aborts the pass with an exception that names its ID.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogUploadGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView c;

  public final TextView l;

  public final LinearLayout g;

  public final TextView k;

  public final LinearLayout f;

  public final TextView m;

  public final LinearLayout d;

  public final TextView i;

  public final LinearLayout e;

  public final TextView j;

  public final EditText b;

  public final TextView tvShareReason;

  public final RecyclerView h;

  public final TextView n;

  public final TextView o;

  /**
   * The parameters arrive in the order bind looks them up, which is also the field order, so any
   * change to the layout's children must keep bind's call and this signature in step.
   */
  public DialogUploadGameBinding(LinearLayout rootView, ImageView c, TextView l, LinearLayout g, TextView k, LinearLayout f, TextView m, LinearLayout d, TextView i, LinearLayout e, TextView j, EditText b, TextView tvShareReason, RecyclerView h, TextView n, TextView o) {
    this.rootView = rootView;
    this.c = c;
    this.l = l;
    this.g = g;
    this.k = k;
    this.f = f;
    this.m = m;
    this.d = d;
    this.i = i;
    this.e = e;
    this.j = j;
    this.b = b;
    this.tvShareReason = tvShareReason;
    this.h = h;
    this.n = n;
    this.o = o;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogUploadGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent after inflating unattached, so parent
   * must be non-null in that case.
   */
  public static DialogUploadGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upload_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUploadGameBinding bind(View rootView) {
    int id;
    // id holds the ID currently being resolved, and any null result breaks to the shared error
    // path. For example, if the view with ID g is missing, the message names g and the lookups for
    // k through o never run.
    missingId: {
      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // The field l is filled from the view with ID tv_name, not from an ID named l.
      id = R.id.tv_name;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.g;
      LinearLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.f;
      LinearLayout f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.e;
      LinearLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      // The field b is filled from tv_desc and typed as EditText; a view of another type under
      // that ID throws ClassCastException here instead of being reported as missing.
      id = R.id.tv_desc;
      EditText b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.tv_share_reason;
      TextView tvShareReason = ViewBindings.findChildViewById(rootView, id);
      if (tvShareReason == null) {
        break missingId;
      }

      // The result is assigned to RecyclerView, so the view with ID h must be a RecyclerView or a
      // subclass of it.
      id = R.id.h;
      RecyclerView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.n;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast; all fifteen lookups above must have
      // succeeded to reach it.
      return new DialogUploadGameBinding((LinearLayout) rootView, c, l, g, k, f, m, d, i, e, j, b, tvShareReason, h, n, o);
    }
    // getResourceName turns the numeric ID left in id into its resource name, so the message
    // identifies the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
