/*
 * Binds the activity_cheats_in_game layout, a LinearLayout holding a toolbar, the tv_emu_name
 * TextView, a TabLayout, a RecyclerView of tabs and a ViewPager2. inflate builds the tree, and
 * bind resolves the five children in declaration order. Any binding bind returns has all five, and
 * the first absent child ends binding with an exception.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenverex.emulator64.R;

public final class ActivityCheatsInGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TextView tvEmuName;

  public final TabLayout tabLayout;

  public final RecyclerView tabRecyclerView;

  public final ViewPager2 viewPager;

  /**
   * Stores the views without checking them; bind is the path that ensures none is null.
   */
  public ActivityCheatsInGameBinding(LinearLayout rootView, Toolbar toolbar, TextView tvEmuName, TabLayout tabLayout, RecyclerView tabRecyclerView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvEmuName = tvEmuName;
    this.tabLayout = tabLayout;
    this.tabRecyclerView = tabRecyclerView;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCheatsInGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach off keeps the result the LinearLayout root, not parent; the manual
   * addView then needs a non-null parent when attachToParent is true.
   */
  public static ActivityCheatsInGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cheats_in_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCheatsInGameBinding bind(View rootView) {
    int id;
    // id tracks the current lookup, so after tab_layout fails the message reports R.id.tab_layout.
    // toolbar and tv_emu_name were found, and tab_recycler_view and view_pager are never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_emu_name;
      TextView tvEmuName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmuName == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_recycler_view;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCheatsInGameBinding((LinearLayout) rootView, toolbar, tvEmuName, tabLayout, tabRecyclerView, viewPager);
    }
    // Runs only after a break; id then names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
