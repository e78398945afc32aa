/*
 * Binds the item_my_game row: a LinearLayout root holding a checkbox, a SwipeMenuLayout, a
 * DlButton, an included game-info block and several text actions for delete, shortcut, uninstall,
 * share and upload. bind looks up ten children in a fixed order, wraps the include in
 * LayoutGameInfoBinding, and throws a NullPointerException naming the first id it cannot find.
 * Every field is non-null once an instance exists, so adapter code can use them without checks.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ljp.swipemenu.SwipeMenuLayout;
import com.zenverex.emulator64.R;
import com.zenverex.emulator64.view.DlButton;

public final class ItemMyGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CheckBox checkBox;

  public final TextView deleteText;

  /**
   * Holds the binding of the included game-info layout rather than the raw view, so its children
   * are reached through this field.
   */
  public final LayoutGameInfoBinding gameInfo;

  public final SwipeMenuLayout swipeMenu;

  public final DlButton dlButton;

  /**
   * shortcutText and tvShortcutText come from the distinct ids shortcut_text and tv_shortcut_text.
   * Both are required, and they are separate views.
   */
  public final TextView shortcutText;

  public final TextView uninstallText;

  public final TextView tvShortcutText;

  public final TextView shareText;

  public final TextView uploadText;

  public ItemMyGameBinding(LinearLayout rootView, CheckBox checkBox, TextView deleteText,
      LayoutGameInfoBinding gameInfo, SwipeMenuLayout swipeMenu, DlButton dlButton,
      TextView shortcutText, TextView uninstallText, TextView tvShortcutText, TextView shareText,
      TextView uploadText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.deleteText = deleteText;
    this.gameInfo = gameInfo;
    this.swipeMenu = swipeMenu;
    this.dlButton = dlButton;
    this.shortcutText = shortcutText;
    this.uninstallText = uninstallText;
    this.tvShortcutText = tvShortcutText;
    this.shareText = shareText;
    this.uploadText = uploadText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMyGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Forces the attach flag to false in the inflater call and adds the view afterwards, so parent
   * must be non-null when attachToParent is true. With a parent and false, the parent only
   * supplies layout params.
   */
  public static ItemMyGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMyGameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.game_info;
      View gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found. Any failure inside it surfaces
      // before swipe_menu and the later ids are checked.
      LayoutGameInfoBinding binding_gameInfo = LayoutGameInfoBinding.bind(gameInfo);

      id = R.id.swipe_menu;
      SwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.dl_button;
      DlButton dlButton = ViewBindings.findChildViewById(rootView, id);
      if (dlButton == null) {
        break missingId;
      }

      id = R.id.shortcut_text;
      TextView shortcutText = ViewBindings.findChildViewById(rootView, id);
      if (shortcutText == null) {
        break missingId;
      }

      id = R.id.uninstall_text;
      TextView uninstallText = ViewBindings.findChildViewById(rootView, id);
      if (uninstallText == null) {
        break missingId;
      }

      id = R.id.tv_shortcut_text;
      TextView tvShortcutText = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutText == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.upload_text;
      TextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      return new ItemMyGameBinding((LinearLayout) rootView, checkBox, deleteText, binding_gameInfo,
          swipeMenu, dlButton, shortcutText, uninstallText, tvShortcutText, shareText, uploadText);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
