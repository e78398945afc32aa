/*
 * A view binding for the item_cheats_in_games layout, holding a title, a SwitchCompat, a tag text
 * and two images under a LinearLayout root. inflate builds the layout and delegates to bind. bind
 * searches for the five children in the order title, switch1, tag, img, icon and returns a binding
 * only when all are present. Otherwise it throws a NullPointerException naming the first one
 * missing.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ItemCheatsInGamesBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView title;

  public final SwitchCompat switch1;

  public final TextView tag;

  public final ImageView img;

  public final ImageView icon;

  public ItemCheatsInGamesBinding(LinearLayout rootView, TextView title, SwitchCompat switch1, TextView tag, ImageView img, ImageView icon) {
    this.rootView = rootView;
    this.title = title;
    this.switch1 = switch1;
    this.tag = tag;
    this.img = img;
    this.icon = icon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCheatsInGamesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCheatsInGamesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added with addView, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_cheats_in_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCheatsInGamesBinding bind(View rootView) {
    int id;
    // Because id is set before each search, a break leaves it on the first missing view. If tag
    // and icon are both absent, the message names tag.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.switch1;
      // The view with ID switch1 must be a SwitchCompat (or a subclass), otherwise this assignment
      // throws ClassCastException.
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ItemCheatsInGamesBinding((LinearLayout) rootView, title, switch1, tag, img, icon);
    }
    // The resource name is looked up only on the failure path, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
