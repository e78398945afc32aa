/*
 * Binds the activity_rapid_fire_setting layout: bind looks up R.id.e, edt_to_down, edt_to_up and
 * R.id.d below the inflated root, in that order, and stores them in e, b, c and d. The first one
 * that is absent stops bind with a NullPointerException naming its id.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ActivityRapidFireSettingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SwitchCompat e;

  public final EditText b;

  public final EditText c;

  public final RecyclerView d;

  public ActivityRapidFireSettingBinding(LinearLayout rootView, SwitchCompat e, EditText b, EditText c, RecyclerView d) {
    this.rootView = rootView;
    this.e = e;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityRapidFireSettingBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from the XML.
    return inflate(inflater, null, false);
  }

  public static ActivityRapidFireSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_rapid_fire_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRapidFireSettingBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view;
    // findChildViewById searches only the descendants of rootView.
    missingId: {
      id = R.id.e;
      SwitchCompat e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.edt_to_down;
      EditText b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.edt_to_up;
      EditText c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      RecyclerView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new ActivityRapidFireSettingBinding((LinearLayout) rootView, e, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
