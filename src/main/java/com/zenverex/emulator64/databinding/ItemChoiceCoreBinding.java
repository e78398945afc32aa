/*
 * Wraps the item_choice_core layout in a holder with its LinearLayout root and two TextViews,
 * name_text and info_text. inflate builds the tree, and bind checks that both ids exist before
 * constructing the holder, throwing NullPointerException that names the first missing one.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ItemChoiceCoreBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView nameText;

  public final TextView infoText;

  public ItemChoiceCoreBinding(LinearLayout rootView, TextView nameText, TextView infoText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.infoText = infoText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChoiceCoreBinding inflate(LayoutInflater inflater) {
    // With a null parent, the layout's own root layout_ attributes are not turned into layout
    // params. The false flag keeps addView from being called on that null parent.
    return inflate(inflater, null, false);
  }

  public static ItemChoiceCoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choice_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChoiceCoreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new ItemChoiceCoreBinding((LinearLayout) rootView, nameText, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
