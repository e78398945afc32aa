/*
 * Binds the dialog_search_result layout, exposing six TextViews for disclaimer, feedback,
 * liability, result title, search name and shown URL, plus a RecyclerView, under a
 * ConstraintLayout root. bind walks nine required IDs in a fixed order and stores seven of them.
 * ll_result and flex_links must be present but are not kept. The binding exists only after every
 * lookup succeeds, so callers never see a null field. Any absent child aborts binding with an
 * exception that names it.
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

public final class DialogSearchResultBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView tvDisclaimer;

  public final TextView tvFeedback;

  public final TextView tvLiability;

  public final RecyclerView recyclerView;

  public final TextView tvResultTitle;

  public final TextView tvSearchName;

  public final TextView tvShowUrl;

  public DialogSearchResultBinding(ConstraintLayout rootView, TextView tvDisclaimer, TextView tvFeedback, TextView tvLiability, RecyclerView recyclerView, TextView tvResultTitle, TextView tvSearchName, TextView tvShowUrl) {
    this.rootView = rootView;
    this.tvDisclaimer = tvDisclaimer;
    this.tvFeedback = tvFeedback;
    this.tvLiability = tvLiability;
    this.recyclerView = recyclerView;
    this.tvResultTitle = tvResultTitle;
    this.tvSearchName = tvSearchName;
    this.tvShowUrl = tvShowUrl;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogSearchResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own. The root is added to parent afterwards when
   * attachToParent is true, which requires parent to be non-null.
   */
  public static DialogSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSearchResultBinding bind(View rootView) {
    int id;
    // The label block routes every failed lookup to one error path, and id records which lookup
    // failed. For example, if ll_result is absent, the message names ll_result and none of the
    // later IDs are checked.
    missingId: {
      // ll_result is looked up first and only for presence; no field refers to it.
      id = R.id.ll_result;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_liability;
      TextView tvLiability = ViewBindings.findChildViewById(rootView, id);
      if (tvLiability == null) {
        break missingId;
      }

      // flex_links is required to exist but is not stored; dropping it from the layout makes bind
      // throw.
      id = R.id.flex_links;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_name;
      TextView tvSearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchName == null) {
        break missingId;
      }

      id = R.id.tv_show_url;
      TextView tvShowUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvShowUrl == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. The constructor's argument order matches the field
      // order, not the lookup order above.
      return new DialogSearchResultBinding((ConstraintLayout) rootView, tvDisclaimer, tvFeedback, tvLiability, recyclerView, tvResultTitle, tvSearchName, tvShowUrl);
    }
    // getResourceName turns the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
