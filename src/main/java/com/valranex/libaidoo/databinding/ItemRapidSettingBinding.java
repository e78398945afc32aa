/*
 * A view binding for the item_rapid_setting layout: a key-name text and a checkbox under a
 * LinearLayout root. inflate builds the layout and delegates to bind, which requires both children
 * to be present. The field cbEnable is filled from the view with ID cb.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ItemRapidSettingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvKeyName;

  public final CheckBox cbEnable;

  public ItemRapidSettingBinding(LinearLayout rootView, TextView tvKeyName, CheckBox cbEnable) {
    this.rootView = rootView;
    this.tvKeyName = tvKeyName;
    this.cbEnable = cbEnable;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRapidSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRapidSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Added to parent by addView only when asked, so a null parent is fine only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.item_rapid_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRapidSettingBinding bind(View rootView) {
    int id;
    // id holds the ID currently searched, so the failure message names tv_key_name or cb,
    // whichever is missing first.
    missingId: {
      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cbEnable = ViewBindings.findChildViewById(rootView, id);
      if (cbEnable == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemRapidSettingBinding((LinearLayout) rootView, tvKeyName, cbEnable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
