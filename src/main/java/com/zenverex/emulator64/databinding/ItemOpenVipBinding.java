/*
 * Binds the item_open_vip row: a LinearLayout root with a tag, a title, and current and old price
 * text views. inflate goes through bind, which finds the four views in order and builds the object
 * only if all are present.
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

public final class ItemOpenVipBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvTag;

  public final TextView tvTitle;

  public final TextView tvCurrentPrice;

  public final TextView tvOldPrice;

  public ItemOpenVipBinding(LinearLayout rootView, TextView tvTag, TextView tvTitle, TextView tvCurrentPrice, TextView tvOldPrice) {
    this.rootView = rootView;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvOldPrice = tvOldPrice;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemOpenVipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false and then calling addView lets parent set layout params in both
   * cases. attachToParent true with a null parent throws on the addView call.
   */
  public static ItemOpenVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOpenVipBinding bind(View rootView) {
    int id;
    // Each break leaves the block with id set to the view that was not found. For example, a
    // layout lacking tv_current_price fails with that name even though tv_tag and tv_title were
    // found.
    missingId: {
      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      return new ItemOpenVipBinding((LinearLayout) rootView, tvTag, tvTitle, tvCurrentPrice, tvOldPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
