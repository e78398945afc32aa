/*
 * Holds typed references to the receive-game screen's views, built either by inflating
 * R.layout.activity_receive_game or by binding a root that already exists. Both inflate overloads
 * end in bind, which looks up eight child views in a fixed order and stops at the first one that
 * is absent. On success every field is final and non-null, so callers can read them without
 * checks. On failure, a NullPointerException naming the missing resource is thrown, and no partly
 * filled binding is ever returned.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.nukc.stateview.StateView;
import com.zenverex.emulator64.R;

public final class ActivityReceiveGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvDeviceName;

  public final LinearLayout llDevice;

  public final ProgressBar pbScan;

  public final Button btnScan;

  public final LinearLayout llTransfer;

  public final Button btnAbandon;

  public final StateView statusView;

  public final RecyclerView rvList;

  public ActivityReceiveGameBinding(LinearLayout rootView, TextView tvDeviceName, LinearLayout llDevice, ProgressBar pbScan, Button btnScan, LinearLayout llTransfer, Button btnAbandon, StateView statusView, RecyclerView rvList) {
    this.rootView = rootView;
    this.tvDeviceName = tvDeviceName;
    this.llDevice = llDevice;
    this.pbScan = pbScan;
    this.btnScan = btnScan;
    this.llTransfer = llTransfer;
    this.btnAbandon = btnAbandon;
    this.statusView = statusView;
    this.rvList = rvList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from a container. Use the
   * three-argument form when the parent's params matter.
   */
  public static ActivityReceiveGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReceiveGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind searches the right tree. Attaching is then done by hand, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_receive_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReceiveGameBinding bind(View rootView) {
    int id;
    // Each step stores its id before searching, so after a break the id still names the view that
    // was not found. For example, if pb_scan is absent, the message is built from R.id.pb_scan and
    // btn_scan onward are never checked.
    missingId: {
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.pb_scan;
      ProgressBar pbScan = ViewBindings.findChildViewById(rootView, id);
      if (pbScan == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.ll_transfer;
      LinearLayout llTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llTransfer == null) {
        break missingId;
      }

      id = R.id.btn_abandon;
      Button btnAbandon = ViewBindings.findChildViewById(rootView, id);
      if (btnAbandon == null) {
        break missingId;
      }

      id = R.id.status_view;
      StateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // after all eight lookups succeed.
      return new ActivityReceiveGameBinding((LinearLayout) rootView, tvDeviceName, llDevice, pbScan, btnScan, llTransfer, btnAbandon, statusView, rvList);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
