/*
 * Gives typed access to the fragment_home layout. inflate creates the tree from that layout and
 * hands its root to bind. bind finds nine child views in a fixed order: two RelativeLayouts, four
 * TextViews, an ImageView, a SmartRefreshLayout and a RecyclerView. It passes them with the root
 * to the constructor. Any missing id aborts binding with a NullPointerException naming it, so the
 * fields are never null. Because the lookups run in sequence, the id reported is always the first
 * one absent in that order.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenverex.emulator64.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the tree; all nine other fields are views found beneath it.
   */
  public final LinearLayout rootView;

  /**
   * A RelativeLayout container looked up by id, distinct from rootView.
   */
  public final RelativeLayout rlMine;

  public final TextView tvGames;

  public final ImageView ivDownload;

  public final TextView tvHint;

  public final RelativeLayout rlScanDevice;

  public final TextView tvScan;

  public final TextView tvGamepadCount;

  /**
   * The SmartRefreshLayout from the scwang library; it is looked up like the plain views.
   */
  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvHome;

  public FragmentHomeBinding(LinearLayout rootView, RelativeLayout rlMine, TextView tvGames, ImageView ivDownload, TextView tvHint, RelativeLayout rlScanDevice, TextView tvScan, TextView tvGamepadCount, SmartRefreshLayout refreshLayout, RecyclerView rvHome) {
    this.rootView = rootView;
    this.rlMine = rlMine;
    this.tvGames = tvGames;
    this.ivDownload = ivDownload;
    this.tvHint = tvHint;
    this.rlScanDevice = rlScanDevice;
    this.tvScan = tvScan;
    this.tvGamepadCount = tvGamepadCount;
    this.refreshLayout = refreshLayout;
    this.rvHome = rvHome;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; attaching is done with addView afterwards, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path can name it; for example, if tv_hint
      // is the first view missing, the lookups after it are skipped and tv_hint is reported.
      id = R.id.rl_mine;
      RelativeLayout rlMine = ViewBindings.findChildViewById(rootView, id);
      if (rlMine == null) {
        break missingId;
      }

      id = R.id.tv_games;
      TextView tvGames = ViewBindings.findChildViewById(rootView, id);
      if (tvGames == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.rl_scan_device;
      RelativeLayout rlScanDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlScanDevice == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_count;
      TextView tvGamepadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGamepadCount == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The generic lookup casts to SmartRefreshLayout, so a view of another type under
      // refresh_layout throws ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast needs the root to be a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, rlMine, tvGames, ivDownload, tvHint, rlScanDevice, tvScan, tvGamepadCount, refreshLayout, rvHome);
    }
    // Only reached by a break, so id always holds a view id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
