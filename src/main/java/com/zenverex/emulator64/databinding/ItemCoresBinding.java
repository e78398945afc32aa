/*
 * Binds an item_cores row made of an included game_info layout, a DlButton and a settings
 * ImageView. bind resolves game_info first and wraps it in LayoutGameInfoBinding before it looks
 * at the other two views, so the nested binding is complete by the time the buttons are checked.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;
import com.zenverex.emulator64.view.DlButton;

public final class ItemCoresBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LayoutGameInfoBinding gameInfo;

  /**
   * Filled from R.id.download, so the field name and the id name differ.
   */
  public final DlButton mainButton;

  /**
   * Filled from R.id.btnSetting.
   */
  public final ImageView settingsButton;

  public ItemCoresBinding(LinearLayout rootView, LayoutGameInfoBinding gameInfo, DlButton mainButton, ImageView settingsButton) {
    this.rootView = rootView;
    this.gameInfo = gameInfo;
    this.mainButton = mainButton;
    this.settingsButton = settingsButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCoresBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCoresBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCoresBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.game_info;
      View gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }
      // Because the nested bind runs here, between lookups, anything it throws stops this method
      // before download and btnSetting are checked.
      LayoutGameInfoBinding binding_gameInfo = LayoutGameInfoBinding.bind(gameInfo);

      // For example, a row lacking only btnSetting passes game_info and download, then throws with
      // a message ending in the btnSetting resource name.
      id = R.id.download;
      DlButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      return new ItemCoresBinding((LinearLayout) rootView, binding_gameInfo, mainButton, settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
