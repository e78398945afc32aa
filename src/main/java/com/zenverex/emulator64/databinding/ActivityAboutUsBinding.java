/*
 * Gives typed access to the four TextViews of the activity_about_us layout under its LinearLayout
 * root. Callers inflate, which hands the fresh root to bind. bind resolves tv_version, tv_info,
 * tv_description and tv_hidden in that order and fails fast on the first one absent.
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

public final class ActivityAboutUsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvVersion;

  public final TextView tvInfo;

  public final TextView tvDescription;

  public final TextView tvHidden;

  /**
   * Takes the views as given with no null checks; only bind guarantees that all four are present
   * and come from one tree.
   */
  public ActivityAboutUsBinding(LinearLayout rootView, TextView tvVersion, TextView tvInfo, TextView tvDescription, TextView tvHidden) {
    this.rootView = rootView;
    this.tvVersion = tvVersion;
    this.tvInfo = tvInfo;
    this.tvDescription = tvDescription;
    this.tvHidden = tvHidden;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds an unattached tree with no parent, so getRoot() is not in any container until the
   * caller adds it.
   */
  public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAboutUsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_hidden;
      // If tv_hidden alone is absent, the three views found earlier are dropped and the error
      // names the tv_hidden resource.
      TextView tvHidden = ViewBindings.findChildViewById(rootView, id);
      if (tvHidden == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, tvVersion, tvInfo, tvDescription, tvHidden);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
