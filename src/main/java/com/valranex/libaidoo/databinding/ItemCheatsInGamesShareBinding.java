package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.valranex.libaidoo.R;

public final class ItemCheatsInGamesShareBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView mTvName;

  public final TextView mTvStatus;

  public final RTextView mTvDownload;

  public final ImageView mIvAvatar;

  public final TextView mTvUsername;

  public final RTextView mTvUp;

  public final RTextView mTvDown;

  public ItemCheatsInGamesShareBinding(LinearLayout rootView, TextView mTvName, TextView mTvStatus, RTextView mTvDownload, ImageView mIvAvatar, TextView mTvUsername, RTextView mTvUp, RTextView mTvDown) {
    this.rootView = rootView;
    this.mTvName = mTvName;
    this.mTvStatus = mTvStatus;
    this.mTvDownload = mTvDownload;
    this.mIvAvatar = mIvAvatar;
    this.mTvUsername = mTvUsername;
    this.mTvUp = mTvUp;
    this.mTvDown = mTvDown;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCheatsInGamesShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCheatsInGamesShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cheats_in_games_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCheatsInGamesShareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.m_tv_name;
      TextView mTvName = ViewBindings.findChildViewById(rootView, id);
      if (mTvName == null) {
        break missingId;
      }

      id = R.id.m_tv_status;
      TextView mTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (mTvStatus == null) {
        break missingId;
      }

      id = R.id.m_tv_download;
      RTextView mTvDownload = ViewBindings.findChildViewById(rootView, id);
      if (mTvDownload == null) {
        break missingId;
      }

      id = R.id.m_iv_avatar;
      ImageView mIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mIvAvatar == null) {
        break missingId;
      }

      id = R.id.m_tv_username;
      TextView mTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (mTvUsername == null) {
        break missingId;
      }

      id = R.id.m_tv_up;
      RTextView mTvUp = ViewBindings.findChildViewById(rootView, id);
      if (mTvUp == null) {
        break missingId;
      }

      id = R.id.m_tv_down;
      RTextView mTvDown = ViewBindings.findChildViewById(rootView, id);
      if (mTvDown == null) {
        break missingId;
      }

      return new ItemCheatsInGamesShareBinding((LinearLayout) rootView, mTvName, mTvStatus, mTvDownload, mIvAvatar, mTvUsername, mTvUp, mTvDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
