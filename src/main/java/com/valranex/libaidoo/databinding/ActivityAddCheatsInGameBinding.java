package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ActivityAddCheatsInGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final EditText etDescription;

  public final EditText etCode;

  public ActivityAddCheatsInGameBinding(LinearLayout rootView, Toolbar toolbar, EditText etDescription, EditText etCode) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etDescription = etDescription;
    this.etCode = etCode;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddCheatsInGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAddCheatsInGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_cheats_in_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddCheatsInGameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      return new ActivityAddCheatsInGameBinding((LinearLayout) rootView, toolbar, etDescription, etCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
