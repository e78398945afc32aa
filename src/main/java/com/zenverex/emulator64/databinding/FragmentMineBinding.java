/*
 * Binds the fragment_mine layout to twelve TextViews plus its LinearLayout root. inflate builds
 * the tree from the layout and passes the root to bind. bind finds each TextView by id in the same
 * order as the constructor parameters, then builds the binding. The fields are final and all
 * non-null once bind returns. The first id that cannot be found stops binding with a
 * NullPointerException naming it. Because every field has the same type, passing constructor
 * arguments in the wrong order would still compile but would swap views.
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

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The inflated root, which must be a LinearLayout; getRoot returns this object.
   */
  public final LinearLayout rootView;

  public final TextView tvUser;

  public final TextView tvVip;

  public final TextView tvNick;

  public final TextView tvFavorite;

  public final TextView tvArchive;

  public final TextView tvUpload;

  public final TextView tvFeedback;

  public final TextView tvSetting;

  public final TextView tvHelp;

  public final TextView tvContact;

  public final TextView tvAbout;

  public final TextView tvCopyText;

  /**
   * All twelve parameters are TextViews, so the compiler cannot catch swapped arguments; bind
   * passes them in declaration order.
   */
  public FragmentMineBinding(LinearLayout rootView, TextView tvUser, TextView tvVip, TextView tvNick, TextView tvFavorite, TextView tvArchive, TextView tvUpload, TextView tvFeedback, TextView tvSetting, TextView tvHelp, TextView tvContact, TextView tvAbout, TextView tvCopyText) {
    this.rootView = rootView;
    this.tvUser = tvUser;
    this.tvVip = tvVip;
    this.tvNick = tvNick;
    this.tvFavorite = tvFavorite;
    this.tvArchive = tvArchive;
    this.tvUpload = tvUpload;
    this.tvFeedback = tvFeedback;
    this.tvSetting = tvSetting;
    this.tvHelp = tvHelp;
    this.tvContact = tvContact;
    this.tvAbout = tvAbout;
    this.tvCopyText = tvCopyText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added with addView when requested, so the binding always wraps the
    // layout root; a null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMineBinding bind(View rootView) {
    int id;
    missingId: {
      // The twelve lookups share one pattern: set id, find the view under rootView, and break on
      // null. Because of this, a failure at any step reports the id of that step.
      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      // Lookup runs only among the root's descendants, so ids like tv_archive may be reused in
      // other layouts without effect here.
      id = R.id.tv_archive;
      TextView tvArchive = ViewBindings.findChildViewById(rootView, id);
      if (tvArchive == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      // Last check; for example, if only tv_copy_text is missing, the first eleven lookups succeed
      // and the message names tv_copy_text.
      id = R.id.tv_copy_text;
      TextView tvCopyText = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, tvUser, tvVip, tvNick, tvFavorite, tvArchive, tvUpload, tvFeedback, tvSetting, tvHelp, tvContact, tvAbout, tvCopyText);
    }
    // Converts the failing id to its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
