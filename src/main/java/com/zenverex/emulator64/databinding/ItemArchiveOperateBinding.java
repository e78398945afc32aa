/*
 * Binds one row of the item_archive_operate layout. bind collects an ImageView, six TextViews and
 * a plain divider View from the inflated tree and stores them with the LinearLayout root in final
 * fields. Callers either inflate a fresh row, optionally attaching it to a parent, or call bind on
 * a row that already exists. The eight lookups run in declaration order and share one id variable,
 * so only the first absent view is ever reported.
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

public final class ItemArchiveOperateBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView thumbnail;

  public final TextView title;

  public final TextView time;

  public final TextView info;

  public final TextView size;

  public final TextView badgeA;

  public final TextView badgeB;

  /**
   * Typed as plain View because bind fetches it without needing any subclass methods; any view
   * under R.id.divider fits this field.
   */
  public final View divider;

  public ItemArchiveOperateBinding(LinearLayout rootView, ImageView thumbnail, TextView title, TextView time, TextView info, TextView size, TextView badgeA, TextView badgeB, View divider) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.title = title;
    this.time = time;
    this.info = info;
    this.size = size;
    this.badgeA = badgeA;
    this.badgeB = badgeB;
    this.divider = divider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemArchiveOperateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it directly.
   * With false, parent may be null and only informs the layout params of the inflated root.
   */
  public static ItemArchiveOperateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_archive_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemArchiveOperateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.badge_a;
      TextView badgeA = ViewBindings.findChildViewById(rootView, id);
      if (badgeA == null) {
        break missingId;
      }

      id = R.id.badge_b;
      TextView badgeB = ViewBindings.findChildViewById(rootView, id);
      if (badgeB == null) {
        break missingId;
      }

      // Last check: reaching the constructor below means all eight ids resolved to views under
      // rootView.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ItemArchiveOperateBinding((LinearLayout) rootView, thumbnail, title, time, info, size, badgeA, badgeB, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
