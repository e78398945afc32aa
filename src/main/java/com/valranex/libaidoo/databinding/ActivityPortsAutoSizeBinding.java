/*
 * Holds the views of the activity_ports_auto_size layout: the address and count texts, the QR
 * image, the RecyclerView and two buttons. inflate builds the tree, then bind looks up the six
 * views below the root in that order and passes them to the constructor. If any required view is
 * absent, bind throws a NullPointerException naming its id, so the layout and these fields must
 * change together.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ActivityPortsAutoSizeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView addressText;

  public final ImageView qrImage;

  public final TextView countText;

  public final RecyclerView recyclerView;

  public final Button firstButton;

  public final Button channelButton;

  public ActivityPortsAutoSizeBinding(LinearLayout rootView, TextView addressText, ImageView qrImage, TextView countText, RecyclerView recyclerView, Button firstButton, Button channelButton) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.qrImage = qrImage;
    this.countText = countText;
    this.recyclerView = recyclerView;
    this.firstButton = firstButton;
    this.channelButton = channelButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPortsAutoSizeBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from the XML.
    return inflate(inflater, null, false);
  }

  public static ActivityPortsAutoSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params and is attached by hand afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ports_auto_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPortsAutoSizeBinding bind(View rootView) {
    int id;
    // Example: if qr_image is absent, address_text has already been found, the break leaves id at
    // R.id.qr_image and the exception names it; the last four views are never looked up.
    missingId: {
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.channel_button;
      Button channelButton = ViewBindings.findChildViewById(rootView, id);
      if (channelButton == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new ActivityPortsAutoSizeBinding((LinearLayout) rootView, addressText, qrImage, countText, recyclerView, firstButton, channelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
