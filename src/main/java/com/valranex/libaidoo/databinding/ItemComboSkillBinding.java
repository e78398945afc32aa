/*
 * A view binding for the item_combo_skill layout: an icon image and title, key and description
 * texts under a LinearLayout root. inflate creates the layout and calls bind, which finds each
 * child by ID in that order and throws, naming the first missing ID, if any is absent.
 * ItemComboSkillRoleBinding reads the same icon_image and titleText IDs, and this binding adds the
 * last two.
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

public final class ItemComboSkillBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView iconImage;

  public final TextView titleText;

  public final TextView keyText;

  public final TextView descText;

  public ItemComboSkillBinding(LinearLayout rootView, ImageView iconImage, TextView titleText, TextView keyText, TextView descText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.keyText = keyText;
    this.descText = descText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemComboSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemComboSkillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only through addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_combo_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemComboSkillBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves the first missing ID in it for the
    // message.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // This ID is written titleText, unlike the snake_case IDs around it; the lookup must use it
      // exactly as declared.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.key_text;
      TextView keyText = ViewBindings.findChildViewById(rootView, id);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes the cast throw.
      return new ItemComboSkillBinding((LinearLayout) rootView, iconImage, titleText, keyText, descText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
