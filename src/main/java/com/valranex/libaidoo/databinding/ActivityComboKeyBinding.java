/*
 * Holds the views of the activity_combo_key layout: bind finds the toolbar, the title and the two
 * RecyclerViews, control_combo_key and key_control, below the inflated root and passes them to the
 * constructor. The lookups run in that order, and the first one missing stops bind with a
 * NullPointerException naming its id.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ActivityComboKeyBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TextView title;

  public final RecyclerView controlComboKey;

  public final RecyclerView keyControl;

  public ActivityComboKeyBinding(LinearLayout rootView, Toolbar toolbar, TextView title, RecyclerView controlComboKey, RecyclerView keyControl) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.controlComboKey = controlComboKey;
    this.keyControl = keyControl;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityComboKeyBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root is created without layout params from the XML.
    return inflate(inflater, null, false);
  }

  public static ActivityComboKeyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_combo_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityComboKeyBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing;
    // findChildViewById searches only the descendants of rootView.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.control_combo_key;
      RecyclerView controlComboKey = ViewBindings.findChildViewById(rootView, id);
      if (controlComboKey == null) {
        break missingId;
      }

      id = R.id.key_control;
      RecyclerView keyControl = ViewBindings.findChildViewById(rootView, id);
      if (keyControl == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new ActivityComboKeyBinding((LinearLayout) rootView, toolbar, title, controlComboKey, keyControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
