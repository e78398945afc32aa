/*
 * Holds typed views from the fragment_game_details layout. inflate creates the tree and gives its
 * root to bind, which finds an inner LinearLayout, a TextView, an ImageView, a TabLayout and a
 * ViewPager2 by id. bind then passes them with the root to the constructor. Every field is final
 * and non-null once built. A missing id stops binding with a NullPointerException that names it.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenverex.emulator64.R;

public final class FragmentGameDetailsBinding implements ViewBinding {
  /**
   * The outer LinearLayout passed to bind; gameItemLayout is a separate LinearLayout below it.
   */
  public final LinearLayout rootView;

  public final LinearLayout gameItemLayout;

  public final TextView gameInfoBig;

  public final ImageView favoriteButton;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public FragmentGameDetailsBinding(LinearLayout rootView, LinearLayout gameItemLayout, TextView gameInfoBig, ImageView favoriteButton, TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.gameItemLayout = gameItemLayout;
    this.gameInfoBig = gameInfoBig;
    this.favoriteButton = favoriteButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGameDetailsBinding inflate(LayoutInflater inflater) {
    // Builds the tree without a parent, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  public static FragmentGameDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added to parent
    // afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGameDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step records its id before looking it up, so a failure at any step reports exactly
      // that view.
      id = R.id.game_item_layout;
      LinearLayout gameItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameItemLayout == null) {
        break missingId;
      }

      id = R.id.game_info_big;
      TextView gameInfoBig = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoBig == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // The search covers only this root's descendants, so the tab_layout id can be reused by
      // other layouts without conflict.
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

      // Built only after all five lookups succeed; the cast throws if the root is not a
      // LinearLayout.
      return new FragmentGameDetailsBinding((LinearLayout) rootView, gameItemLayout, gameInfoBig, favoriteButton, tabLayout, viewPager);
    }
    // For example, if view_pager is the only view missing, the first four lookups pass and the
    // message names view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
