/*
 * Binds the activity_archive_operate layout to its toolbar and a RecyclerView. inflate creates the
 * tree and bind checks both children in order. A returned binding therefore always carries
 * non-null c and b, and a missing child throws instead.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityArchiveOperateBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Holds the Toolbar that bind finds under R.id.toolbar.
   */
  public final Toolbar c;

  /**
   * Holds the RecyclerView that bind finds under R.id.b.
   */
  public final RecyclerView b;

  public ActivityArchiveOperateBinding(LinearLayout rootView, Toolbar c, RecyclerView b) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityArchiveOperateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching only after inflating keeps the returned view the layout root; a null parent with
   * attachToParent set throws.
   */
  public static ActivityArchiveOperateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_archive_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityArchiveOperateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ActivityArchiveOperateBinding((LinearLayout) rootView, c, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
