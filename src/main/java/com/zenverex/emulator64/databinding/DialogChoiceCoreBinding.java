/*
 * Creation follows inflate, then addView when attachToParent is true, then bind; bind requires the
 * recyclerView child and otherwise throws a NullPointerException with that id's resource name, so
 * bind never returns a binding with a null list.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

/**
 * Holds the root layout and the core list of one inflated dialog_choice_core layout.
 */
public final class DialogChoiceCoreBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public DialogChoiceCoreBinding(LinearLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  /**
   * Narrows the return type to LinearLayout, so callers reach root layout methods without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogChoiceCoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChoiceCoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false whatever the flag, since addView below does the attaching and a
    // second add would fail.
    View root = inflater.inflate(R.layout.dialog_choice_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChoiceCoreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds; the cast needs a LinearLayout root.
      return new DialogChoiceCoreBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
