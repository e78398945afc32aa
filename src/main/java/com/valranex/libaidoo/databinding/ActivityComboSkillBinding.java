/*
 * Binds the activity_combo_skill layout: bind looks up the views with ids d, b and c below the
 * inflated root, in that order, and stores each in the field of the same name. The first one that
 * is absent stops bind with a NullPointerException naming its id.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ActivityComboSkillBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar d;

  public final RecyclerView b;

  public final RecyclerView c;

  public ActivityComboSkillBinding(LinearLayout rootView, Toolbar d, RecyclerView b, RecyclerView c) {
    this.rootView = rootView;
    this.d = d;
    this.b = b;
    this.c = c;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityComboSkillBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from the XML.
    return inflate(inflater, null, false);
  }

  public static ActivityComboSkillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_combo_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityComboSkillBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.d;
      Toolbar d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.b;
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new ActivityComboSkillBinding((LinearLayout) rootView, d, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
