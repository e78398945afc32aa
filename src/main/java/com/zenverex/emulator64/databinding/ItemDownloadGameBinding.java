/*
 * Binds item_download_game rows: an icon, a title, a DlButton, a ProgressBar with a percent text,
 * and action and status texts. bind resolves the seven ids in the order the fields are declared
 * and returns a holder with the LinearLayout root. If an id has no view, it throws
 * NullPointerException naming the first such id. The fields are final references into the inflated
 * tree, so updates made through them, such as setting progress, appear in that row.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;
import com.zenverex.emulator64.view.DlButton;

public final class ItemDownloadGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView icon;

  public final TextView title;

  public final DlButton dlButton;

  /**
   * Only the reference is stored here; the bar's range and value come from the layout and from
   * whatever callers later set on it.
   */
  public final ProgressBar progress;

  public final TextView percent;

  public final TextView action;

  public final TextView status;


  public ItemDownloadGameBinding(LinearLayout rootView, ImageView icon, TextView title,
      DlButton dlButton, ProgressBar progress, TextView percent, TextView action, TextView status) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.dlButton = dlButton;
    this.progress = progress;
    this.percent = percent;
    this.action = action;
    this.status = status;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDownloadGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches here, so root is the item view and not parent; attachment, if asked
   * for, happens through addView before bind runs.
   */
  public static ItemDownloadGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDownloadGameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dl_button;
      DlButton dlButton = ViewBindings.findChildViewById(rootView, id);
      if (dlButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // Last lookup. For example, a layout with every id but status passes six checks and then
      // throws with a message ending in id/status.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ItemDownloadGameBinding((LinearLayout) rootView, icon, title, dlButton, progress, percent, action, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
