/*
 * Gives typed access to the fragment_game layout. inflate creates the tree and hands its root to
 * bind, which finds eleven child views in a fixed order and passes them with the root to the
 * constructor. The views are a toolbar, a search view, a tab bar, an edit bar with select-all and
 * count widgets, an action button, a content frame and a RecyclerView. Each lookup must succeed.
 * The first missing id aborts the whole bind with a NullPointerException naming that id, so an
 * instance never holds a null view.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenverex.emulator64.R;

public final class FragmentGameBinding implements ViewBinding {
  /**
   * The root passed to bind, which must be a LinearLayout; every other field is a descendant of
   * it.
   */
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final SearchView searchView;

  public final TabLayout tabLayout;

  /**
   * A LinearLayout found by id among the root's descendants, separate from rootView itself.
   */
  public final LinearLayout editBar;

  public final CheckBox selectAllCheckBox;

  public final TextView selectAllText;

  public final TextView selectedCountText;

  public final TextView tvSelect;

  public final Button actionButton;

  public final FrameLayout contentLayout;

  public final RecyclerView recyclerView;

  public FragmentGameBinding(LinearLayout rootView, Toolbar toolbar, SearchView searchView, TabLayout tabLayout, LinearLayout editBar, CheckBox selectAllCheckBox, TextView selectAllText, TextView selectedCountText, TextView tvSelect, Button actionButton, FrameLayout contentLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.editBar = editBar;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllText = selectAllText;
    this.selectedCountText = selectedCountText;
    this.tvSelect = tvSelect;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGameBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot to a container
    // itself if needed.
    return inflate(inflater, null, false);
  }

  public static FragmentGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; if attachToParent is true, it is added
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGameBinding bind(View rootView) {
    int id;
    missingId: {
      // Each of the eleven steps stores its id first, then looks the view up under rootView; a
      // null result breaks to the error path with that id.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Ids are resolved only within this root's tree, so the same tab_layout id used in another
      // layout does not clash with it.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.edit_bar;
      LinearLayout editBar = ViewBindings.findChildViewById(rootView, id);
      if (editBar == null) {
        break missingId;
      }

      id = R.id.select_all_check_box;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.select_all_text;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = R.id.selected_count_text;
      TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.action_button;
      // If the view under action_button is not a Button, the assignment throws ClassCastException
      // rather than returning null.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast fails if the inflated root is not
      // a LinearLayout.
      return new FragmentGameBinding((LinearLayout) rootView, toolbar, searchView, tabLayout, editBar, selectAllCheckBox, selectAllText, selectedCountText, tvSelect, actionButton, contentLayout, recyclerView);
    }
    // id still holds the first missing id, for example select_all_text if that view was the first
    // one absent, and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
