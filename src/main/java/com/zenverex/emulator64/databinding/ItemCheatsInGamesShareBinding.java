/*
 * Binds the item_cheats_in_games_share row: a CheckBox, title and status texts, a menu image, a
 * SwitchCompat, an avatar with username, and two RTextView buttons from the com.ruffian widget
 * library. Every entry point ends in bind, which resolves the nine ids one after another against
 * the root and throws on the first that is absent. The fields are final references to the inflated
 * views, so setting text or listeners through them acts on the layout directly.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.R;

public final class ItemCheatsInGamesShareBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CheckBox checkBox;

  public final TextView title;

  public final TextView status;

  public final ImageView menuView;

  public final SwitchCompat cheatSwitch;

  public final ImageView avatar;

  public final TextView username;

  public final RTextView goodButton;

  public final RTextView badButton;

  public ItemCheatsInGamesShareBinding(LinearLayout rootView, CheckBox checkBox, TextView title, TextView status, ImageView menuView, SwitchCompat cheatSwitch, ImageView avatar, TextView username, RTextView goodButton, RTextView badButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.title = title;
    this.status = status;
    this.menuView = menuView;
    this.cheatSwitch = cheatSwitch;
    this.avatar = avatar;
    this.username = username;
    this.goodButton = goodButton;
    this.badButton = badButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCheatsInGamesShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false and adding the row afterwards keeps the binding rooted at
   * the row itself. Had true been passed, the inflater would return parent, and bind would then
   * try to cast the parent to LinearLayout.
   */
  public static ItemCheatsInGamesShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cheats_in_games_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCheatsInGamesShareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.menu_view;
      ImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.cheat_switch;
      SwitchCompat cheatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cheatSwitch == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.good_button;
      // findChildViewById is generic, so the cast to RTextView happens at this assignment. A view
      // with id good_button but another class throws ClassCastException here rather than taking
      // the missing-view path.
      RTextView goodButton = ViewBindings.findChildViewById(rootView, id);
      if (goodButton == null) {
        break missingId;
      }

      id = R.id.bad_button;
      RTextView badButton = ViewBindings.findChildViewById(rootView, id);
      if (badButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; all nine child checks
      // have already passed before it is tried.
      return new ItemCheatsInGamesShareBinding((LinearLayout) rootView, checkBox, title, status, menuView, cheatSwitch, avatar, username, goodButton, badButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
