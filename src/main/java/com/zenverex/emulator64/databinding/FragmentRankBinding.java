/*
 * Holds typed views of the fragment_rank layout. inflate builds the tree from that layout and
 * hands its root to bind. bind finds two TabLayouts and a RecyclerView by id and passes them with
 * the root to the constructor. The binding is all-or-nothing: a missing id throws rather than
 * leaving a field null.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenverex.emulator64.R;

public final class FragmentRankBinding implements ViewBinding {
  /**
   * The root passed to bind; tabRank, tabOrder and recyclerView all sit beneath it.
   */
  public final LinearLayout rootView;

  public final TabLayout tabRank;

  public final TabLayout tabOrder;

  public final RecyclerView recyclerView;

  public FragmentRankBinding(LinearLayout rootView, TabLayout tabRank, TabLayout tabOrder, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tabRank = tabRank;
    this.tabOrder = tabOrder;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentRankBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is created unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the binding always wraps the layout root; addView is called
    // afterwards only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRankBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookups run in order, and id is set first each time so the error path names the view
      // that failed, for example tab_order when only that view is missing.
      id = R.id.tab_rank;
      TabLayout tabRank = ViewBindings.findChildViewById(rootView, id);
      if (tabRank == null) {
        break missingId;
      }

      id = R.id.tab_order;
      TabLayout tabOrder = ViewBindings.findChildViewById(rootView, id);
      if (tabOrder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all three views were found; the cast requires a LinearLayout root.
      return new FragmentRankBinding((LinearLayout) rootView, tabRank, tabOrder, recyclerView);
    }
    // Reached only through a break, with id holding the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
