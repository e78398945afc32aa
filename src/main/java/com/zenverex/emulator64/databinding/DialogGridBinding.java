/*
 * Gives typed access to the dialog_grid layout: a RecyclerView, a close button and a divider view.
 * Inflation creates the tree, and bind resolves each child once and keeps the results in final
 * fields. If any of the three children is absent, binding stops with an exception that names the
 * missing ID. Each inflate call produces a new tree and a new binding, so references taken from
 * one binding never point into another tree.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogGridBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView rvGrid;

  public final AppCompatButton tvClose;

  public final View divider;

  public DialogGridBinding(LinearLayout rootView, RecyclerView rvGrid, AppCompatButton tvClose, View divider) {
    this.rootView = rootView;
    this.rvGrid = rvGrid;
    this.tvClose = tvClose;
    this.divider = divider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes a null parent and false, so its root is never attached.
   * Passing true here with a null parent fails at addView.
   */
  public static DialogGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogGridBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing the message names
      // recyclerView first, then tv_close, then divider.
      id = R.id.recyclerView;
      RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvGrid == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatButton tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogGridBinding((LinearLayout) rootView, rvGrid, tvClose, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
