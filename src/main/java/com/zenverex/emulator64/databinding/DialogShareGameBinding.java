/*
 * Binds the dialog_share_game layout, exposing an ImageView for a QR code, a close TextView and a
 * title TextView under a LinearLayout root. The inflate overloads create the tree and delegate to
 * bind. bind resolves the three children once and throws, naming the missing ID, if any of them is
 * absent.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogShareGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView ivQrCode;

  public final TextView btnClose;

  public final TextView tvTitle;

  public DialogShareGameBinding(LinearLayout rootView, ImageView ivQrCode, TextView btnClose, TextView tvTitle) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogShareGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added after inflation, so the parent must not be null;
   * the one-argument overload never attaches.
   */
  public static DialogShareGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShareGameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      // btnClose is filled from the view with ID tv_close, so the field name and the layout ID
      // differ.
      id = R.id.tv_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The result is assigned to TextView, so another view type under tv_title throws
      // ClassCastException instead of being reported as missing.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DialogShareGameBinding((LinearLayout) rootView, ivQrCode, btnClose, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
