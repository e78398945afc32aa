/*
 * Holds the views of the activity_cheats_in_game_auto_size layout: bind finds the RecyclerView,
 * the page TextView and the action Button under the inflated root, in that order. If one is
 * absent, bind throws a NullPointerException naming its id.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ActivityCheatsInGameAutoSizeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final TextView tvPage;

  public final Button btnAction;

  public ActivityCheatsInGameAutoSizeBinding(LinearLayout rootView, RecyclerView recyclerView, TextView tvPage, Button btnAction) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvPage = tvPage;
    this.btnAction = btnAction;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCheatsInGameAutoSizeBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from the XML.
    return inflate(inflater, null, false);
  }

  public static ActivityCheatsInGameAutoSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and then added by hand, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_cheats_in_game_auto_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCheatsInGameAutoSizeBinding bind(View rootView) {
    int id;
    // Example: if tv_page is absent, the break leaves id at R.id.tv_page and the exception message
    // names that resource; btn_action is never looked up.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new ActivityCheatsInGameAutoSizeBinding((LinearLayout) rootView, recyclerView, tvPage, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
