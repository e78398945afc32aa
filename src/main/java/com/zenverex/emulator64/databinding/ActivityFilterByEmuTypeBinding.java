/*
 * Gives the filter screen typed access to its toolbar, search view, tab bar and list. The layout
 * root from R.layout.activity_filter_by_emu_type goes through bind, which resolves the four
 * children in a fixed order and builds the holder only if all exist. Fields are final and set once
 * in the constructor. Callers reach the whole tree through getRoot.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenverex.emulator64.R;

public final class ActivityFilterByEmuTypeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar emuToolbar;

  public final SearchView svGame;

  public final TabLayout tablayout;

  public final RecyclerView recyclerView;

  public ActivityFilterByEmuTypeBinding(LinearLayout rootView, Toolbar emuToolbar, SearchView svGame, TabLayout tablayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emuToolbar = emuToolbar;
    this.svGame = svGame;
    this.tablayout = tablayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFilterByEmuTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFilterByEmuTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout root. The optional addView
    // afterwards attaches it to the parent, and a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.activity_filter_by_emu_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFilterByEmuTypeBinding bind(View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view's ID.
    missingId: {
      id = R.id.emu_toolbar;
      Toolbar emuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (emuToolbar == null) {
        break missingId;
      }

      id = R.id.sv_game;
      SearchView svGame = ViewBindings.findChildViewById(rootView, id);
      if (svGame == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // R.id.recyclerView is one app-wide integer, also used by the feedback binding. The search
      // covers only this root's descendants, so the two layouts do not collide.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityFilterByEmuTypeBinding((LinearLayout) rootView, emuToolbar, svGame, tablayout, recyclerView);
    }
    // getResourceName turns the integer ID into its readable resource name, so the message shows
    // which layout entry is missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
