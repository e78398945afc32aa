/*
 * Binds the item_game_swipe_menu layout: a LinearLayout root with an included game-info block, a
 * DlButton and two text views for edit and cancel. bind wraps the include in its own
 * LayoutUploadGameInfoBinding, so the nested views are reached through layoutGameInfo rather than
 * directly.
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
import com.zenverex.emulator64.view.DlButton;

public final class ItemGameSwipeMenuBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Nested binding for the included layout. Its views, such as tvStatus or tvPass, are read
   * through this field.
   */
  public final LayoutUploadGameInfoBinding layoutGameInfo;

  public final DlButton btnDownload;

  public final TextView tvEdit;

  public final TextView tvCancel;

  public ItemGameSwipeMenuBinding(LinearLayout rootView, LayoutUploadGameInfoBinding layoutGameInfo, DlButton btnDownload, TextView tvEdit, TextView tvCancel) {
    this.rootView = rootView;
    this.layoutGameInfo = layoutGameInfo;
    this.btnDownload = btnDownload;
    this.tvEdit = tvEdit;
    this.tvCancel = tvCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemGameSwipeMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGameSwipeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_swipe_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGameSwipeMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layout_game_info;
      View layoutGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameInfo == null) {
        break missingId;
      }
      // Binding the include here also checks its inner views. LayoutUploadGameInfoBinding.bind
      // throws with its own missing id before btnDownload is looked up, and it needs the included
      // root to be a LinearLayout.
      LayoutUploadGameInfoBinding binding_layoutGameInfo = LayoutUploadGameInfoBinding.bind(layoutGameInfo);

      id = R.id.btnDownload;
      DlButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast needs the root of item_game_swipe_menu to be a LinearLayout. Any other root type
      // throws ClassCastException instead of the missing-view exception.
      return new ItemGameSwipeMenuBinding((LinearLayout) rootView, binding_layoutGameInfo, btnDownload, tvEdit, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
