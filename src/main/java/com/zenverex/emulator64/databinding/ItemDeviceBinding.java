/*
 * Binds the item_device row: an icon ImageView plus name, address, status and action TextViews
 * under a LinearLayout root. inflate produces the view tree and passes it to bind, which looks up
 * the five ids in that order. It either returns a fully populated holder or throws naming the
 * first id it could not find. The holder does no work of its own; its only state is the references
 * fixed at construction.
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

import com.zenverex.emulator64.R;

public final class ItemDeviceBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView deviceIcon;

  public final TextView deviceName;

  public final TextView deviceAddress;

  public final TextView deviceStatus;

  public final TextView action;

  public ItemDeviceBinding(LinearLayout rootView, ImageView deviceIcon, TextView deviceName, TextView deviceAddress, TextView deviceStatus, TextView action) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.deviceAddress = deviceAddress;
    this.deviceStatus = deviceStatus;
    this.action = action;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and, when requested, attached by hand, so bind always
   * receives the item root itself. Passing attachToParent true with a null parent throws from
   * addView.
   */
  public static ItemDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDeviceBinding bind(View rootView) {
    int id;
    // The labeled block stands in for five nested ifs: each null result breaks out with id left on
    // the lookup that failed.
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_address;
      TextView deviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddress == null) {
        break missingId;
      }

      id = R.id.device_status;
      TextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new ItemDeviceBinding((LinearLayout) rootView, deviceIcon, deviceName, deviceAddress, deviceStatus, action);
    }
    // getResourceName turns that id into package:id/name form; for example, the message ends in
    // id/device_status when only the status text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
