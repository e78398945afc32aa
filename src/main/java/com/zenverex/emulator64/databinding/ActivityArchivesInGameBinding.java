/*
 * Binds the activity_archives_in_game layout, a LinearLayout holding a toolbar, title and subtitle
 * TextViews, a tabs RecyclerView, a TabLayout and a ViewPager2. inflate builds the tree, and bind
 * resolves the six children in declaration order. bind stops at the first absent child, so any
 * instance it returns has every field set.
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

public final class ActivityArchivesInGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final RecyclerView rvTabs;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  /**
   * Argument order matches the field order; passing views by hand bypasses bind's checks, so null
   * views are not rejected here.
   */
  public ActivityArchivesInGameBinding(LinearLayout rootView, Toolbar toolbar, TextView tvTitle, TextView tvSubtitle, RecyclerView rvTabs, TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.rvTabs = rvTabs;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied and nothing is
   * attached.
   */
  public static ActivityArchivesInGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityArchivesInGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_archives_in_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityArchivesInGameBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error with id still set. For
    // example, a layout lacking tab_layout reports R.id.tab_layout after toolbar, tv_title,
    // tv_subtitle and rv_tabs were found, and view_pager is never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.rv_tabs;
      RecyclerView rvTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvTabs == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityArchivesInGameBinding((LinearLayout) rootView, toolbar, tvTitle, tvSubtitle, rvTabs, tabLayout, viewPager);
    }
    // Converts the failing id into its resource name for the message; the exception always aborts
    // binding, so no partial binding exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
