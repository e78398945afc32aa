/*
 * A view binding for the item_combo_skill_role layout: only an icon image and a title text under a
 * LinearLayout root. inflate builds the layout and passes it to bind, which requires both
 * children. It uses the same icon_image and titleText IDs that ItemComboSkillBinding reads, but in
 * a layout of its own.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ItemComboSkillRoleBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView iconImage;

  public final TextView titleText;

  public ItemComboSkillRoleBinding(LinearLayout rootView, ImageView iconImage, TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemComboSkillRoleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemComboSkillRoleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added with addView afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_combo_skill_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemComboSkillRoleBinding bind(View rootView) {
    int id;
    // With only two lookups, the message names icon_image if it is absent, and otherwise
    // titleText.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemComboSkillRoleBinding((LinearLayout) rootView, iconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
