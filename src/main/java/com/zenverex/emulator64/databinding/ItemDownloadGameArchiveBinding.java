/*
 * Binds a row of item_download_game_archive: a thumbnail, name, description, size and share-time
 * texts, an avatar with a username, and three RTextView controls. bind walks ten ids in a fixed
 * order and stops at the first that has no view under the root, throwing with its resource name.
 * If all ten are found, it casts the root to LinearLayout and builds the holder. inflate is just
 * inflation followed by bind, with optional attachment to a parent.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.R;

public final class ItemDownloadGameArchiveBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView thumbnail;

  public final TextView archiveNameView;

  public final TextView description;

  public final TextView sizeView;

  public final TextView shareTimeView;

  public final ImageView avatar;

  public final TextView username;

  /**
   * goodView, badView and downloadButton are filled from tv_comment_up, tv_comment_down and
   * tv_download, so searching the layout by these field names will not find them.
   */
  public final RTextView goodView;

  public final RTextView badView;

  public final RTextView downloadButton;

  public ItemDownloadGameArchiveBinding(LinearLayout rootView, ImageView thumbnail, TextView archiveNameView, TextView description, TextView sizeView, TextView shareTimeView, ImageView avatar, TextView username, RTextView goodView, RTextView badView, RTextView downloadButton) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.archiveNameView = archiveNameView;
    this.description = description;
    this.sizeView = sizeView;
    this.shareTimeView = shareTimeView;
    this.avatar = avatar;
    this.username = username;
    this.goodView = goodView;
    this.badView = badView;
    this.downloadButton = downloadButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDownloadGameArchiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so that it returns the inflated row. The row is then added
   * to parent before bind runs, which means parent must be non-null whenever attachToParent is
   * true.
   */
  public static ItemDownloadGameArchiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_game_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDownloadGameArchiveBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.archive_name_view;
      TextView archiveNameView = ViewBindings.findChildViewById(rootView, id);
      if (archiveNameView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.size_view;
      TextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.share_time_view;
      TextView shareTimeView = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Like the other RTextView lookups, the class check happens at this assignment because the
      // lookup is generic. A view of another class under this id raises ClassCastException, not
      // the missing-view error.
      id = R.id.tv_comment_up;
      RTextView goodView = ViewBindings.findChildViewById(rootView, id);
      if (goodView == null) {
        break missingId;
      }

      id = R.id.tv_comment_down;
      RTextView badView = ViewBindings.findChildViewById(rootView, id);
      if (badView == null) {
        break missingId;
      }

      id = R.id.tv_download;
      RTextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // Ten non-null views reach the constructor, which stores them as given; the root cast is the
      // last step that can fail.
      return new ItemDownloadGameArchiveBinding((LinearLayout) rootView, thumbnail, archiveNameView, description, sizeView, shareTimeView, avatar, username, goodView, badView, downloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
