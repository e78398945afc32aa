/*
 * Binds one row of the item_key_setting layout: a key name label, two key text views joined by a
 * combo-sign image, and add and remove images, all under a LinearLayout root. inflate hands the
 * inflated view to bind, which finds the six children in a fixed order and throws naming the first
 * one missing. A layout edit that drops or renames an id therefore fails at bind time rather than
 * at first use.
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

public final class ItemKeySettingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvKeyName;

  public final TextView tvKey1;

  public final ImageView ivComboSign;

  public final TextView tvKey2;

  public final ImageView ivAddKey;

  public final ImageView ivRemoveKey;

  public ItemKeySettingBinding(LinearLayout rootView, TextView tvKeyName, TextView tvKey1, ImageView ivComboSign, TextView tvKey2, ImageView ivAddKey, ImageView ivRemoveKey) {
    this.rootView = rootView;
    this.tvKeyName = tvKeyName;
    this.tvKey1 = tvKey1;
    this.ivComboSign = ivComboSign;
    this.tvKey2 = tvKey2;
    this.ivAddKey = ivAddKey;
    this.ivRemoveKey = ivRemoveKey;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemKeySettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and adding the view afterwards gives the same tree as letting
   * the inflater attach it, while bind stays the one place that checks the views.
   */
  public static ItemKeySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_key_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemKeySettingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tv_key1;
      TextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.iv_combo_sign;
      ImageView ivComboSign = ViewBindings.findChildViewById(rootView, id);
      if (ivComboSign == null) {
        break missingId;
      }

      id = R.id.tv_key2;
      TextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.iv_add_key;
      ImageView ivAddKey = ViewBindings.findChildViewById(rootView, id);
      if (ivAddKey == null) {
        break missingId;
      }

      id = R.id.iv_remove_key;
      ImageView ivRemoveKey = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveKey == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemKeySettingBinding((LinearLayout) rootView, tvKeyName, tvKey1, ivComboSign, tvKey2, ivAddKey, ivRemoveKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
