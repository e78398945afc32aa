/*
 * Binds the fragment_send_file layout: inflate produces the tree and hands it to bind, which
 * fetches six child views in a fixed order and packs them with the LinearLayout root into final
 * fields. The lookup stops at the first id it cannot find, and the exception names that id. The
 * fields are assigned once in the constructor and never change afterwards.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class FragmentSendFileBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView e;

  public final TextView f;

  public final TextView d;

  public final TextView tvHint;

  public final ImageView ivQrCode;

  public final RecyclerView b;

  public FragmentSendFileBinding(LinearLayout rootView, TextView e, TextView f, TextView d, TextView tvHint, ImageView ivQrCode, RecyclerView b) {
    this.rootView = rootView;
    this.e = e;
    this.f = f;
    this.d = d;
    this.tvHint = tvHint;
    this.ivQrCode = ivQrCode;
    this.b = b;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSendFileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSendFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSendFileBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just searched, so
    // the code after the block knows which view was missing. For example, if tv_hint is absent,
    // iv_qr_code and b are never searched and the message ends with a name of the form
    // package:id/tv_hint.
    missingId: {
      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      // Field d is filled from R.id.tv_status, so its field name and its id differ; searching the
      // layout for an id named d will not find it.
      id = R.id.tv_status;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.b;
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      return new FragmentSendFileBinding((LinearLayout) rootView, e, f, d, tvHint, ivQrCode, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
