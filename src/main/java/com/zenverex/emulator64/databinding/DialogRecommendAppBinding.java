/*
 * Binds the dialog_recommend_app layout and exposes cancel and download TextViews plus a
 * RecyclerView under a ConstraintLayout root. Inflation hands the tree to bind, which checks four
 * children in order and keeps three of them. tv_recommend_title must be present but is not stored.
 * Every failure path ends in one exception that names the first missing ID.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogRecommendAppBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView btnCancel;

  public final TextView btnDownload;

  public final RecyclerView recyclerView;

  public DialogRecommendAppBinding(ConstraintLayout rootView, TextView btnCancel, TextView btnDownload, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDownload = btnDownload;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogRecommendAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added manually only when attachToParent is true, so a null
   * parent with true throws at addView.
   */
  public static DialogRecommendAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recommend_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRecommendAppBinding bind(View rootView) {
    int id;
    // Lookups go btn_cancel, btnDownload, tv_recommend_title, recyclerView. If the title and the
    // list are both missing, the message names tv_recommend_title, since the break happens there
    // first.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // tv_recommend_title is checked only for presence; removing it from the layout makes bind
      // throw even though no field holds it.
      id = R.id.tv_recommend_title;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; all four lookups above must have succeeded to
      // reach it.
      return new DialogRecommendAppBinding((ConstraintLayout) rootView, btnCancel, btnDownload, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
