/*
 * Wraps the dialog_filter_game_type layout so callers get typed references to its list, its reset
 * text and its flComfirm view instead of looking them up again. Either inflate overload builds the
 * view tree and passes it to bind, which resolves every required child once and stops with an
 * exception if any is absent. bind can also be called directly on a tree inflated elsewhere. The
 * fields are final and set only in the constructor, so a binding always refers to the one tree it
 * was built from.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.R;

public final class DialogFilterGameTypeBinding implements ViewBinding {
  public final RConstraintLayout rootView;

  public final RecyclerView rvGameTypes;

  public final TextView tvReset;

  public final RTextView flComfirm;

  public DialogFilterGameTypeBinding(RConstraintLayout rootView, RecyclerView rvGameTypes, TextView tvReset, RTextView flComfirm) {
    this.rootView = rootView;
    this.rvGameTypes = rvGameTypes;
    this.tvReset = tvReset;
    this.flComfirm = flComfirm;
  }

  @Override
  public RConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogFilterGameTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching and the root is added by hand afterwards, so
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  public static DialogFilterGameTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFilterGameTypeBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of the label straight to the error path, and id still holds
    // the ID last tried. If both tv_reset and fl_comfirm are missing, the exception names
    // tv_reset, because it is looked up first.
    missingId: {
      // rvGameTypes is read from the view with ID recyclerView, not from an ID matching the field
      // name.
      id = R.id.recyclerView;
      RecyclerView rvGameTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvGameTypes == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.fl_comfirm;
      RTextView flComfirm = ViewBindings.findChildViewById(rootView, id);
      if (flComfirm == null) {
        break missingId;
      }

      // The cast requires the layout root to be an RConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogFilterGameTypeBinding((RConstraintLayout) rootView, rvGameTypes, tvReset, flComfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
