/*
 * Binds item_choice_game, a row holding a CheckBox and an included game_info layout. bind finds
 * the CheckBox, then finds the game_info view and delegates it to LayoutGameInfoBinding.bind. It
 * stores the nested binding rather than the raw view, so callers reach the included views through
 * gameInfo's own fields.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ItemChoiceGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CheckBox checkBox;

  public final LayoutGameInfoBinding gameInfo;

  public ItemChoiceGameBinding(LinearLayout rootView, CheckBox checkBox, LayoutGameInfoBinding gameInfo) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.gameInfo = gameInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChoiceGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChoiceGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choice_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChoiceGameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.game_info;
      // Fetched as a plain View because only its presence is checked here; its children are
      // resolved by the nested binding below.
      View gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }
      // This call runs only after game_info was found, so a null never reaches the nested bind.
      // Any failure raised inside it comes from LayoutGameInfoBinding, not from this method's
      // missing-id path.
      LayoutGameInfoBinding binding_gameInfo = LayoutGameInfoBinding.bind(gameInfo);

      return new ItemChoiceGameBinding((LinearLayout) rootView, checkBox, binding_gameInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
