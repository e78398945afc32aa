/*
 * Binds the fragment_game_introduction layout. inflate builds the view tree and hands its root to
 * bind. bind finds a RecyclerView, three TextViews and a DlButton by id and passes them with the
 * root to the constructor. The result is an object whose final fields all point into that one
 * tree. bind throws rather than return a partial binding when any of the five ids is missing.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;
import com.zenverex.emulator64.view.DlButton;

public final class FragmentGameIntroductionBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot and required to be a LinearLayout.
   */
  public final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final TextView tvShareInfo;

  public final TextView tvDescription;

  public final TextView tvMore;

  /**
   * Typed as DlButton, so the view found under btnDownload must be of that type.
   */
  public final DlButton btnDownload;

  public FragmentGameIntroductionBinding(LinearLayout rootView, RecyclerView recyclerView, TextView tvShareInfo, TextView tvDescription, TextView tvMore, DlButton btnDownload) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvShareInfo = tvShareInfo;
    this.tvDescription = tvDescription;
    this.tvMore = tvMore;
    this.btnDownload = btnDownload;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGameIntroductionBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  public static FragmentGameIntroductionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the return value pointing at the layout
    // root; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_game_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGameIntroductionBinding bind(View rootView) {
    int id;
    missingId: {
      // Views are checked in this order, and the first null result breaks out with id left on that
      // view.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_share_info;
      TextView tvShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareInfo == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      // If the view under btnDownload is not a DlButton, the implicit cast throws
      // ClassCastException here rather than yielding null.
      DlButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      return new FragmentGameIntroductionBinding((LinearLayout) rootView, recyclerView, tvShareInfo, tvDescription, tvMore, btnDownload);
    }
    // id names the first view not found, and getResourceName gives it in package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
