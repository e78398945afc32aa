/*
 * Binds the fragment_search_result layout. inflate creates the tree and passes its root to bind.
 * bind finds four child views by the ids c, d, e and b, in that order, and passes them with the
 * root to the constructor. If any lookup returns null, bind throws with the name of that id. An
 * instance therefore never holds a null field.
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

public final class FragmentSearchResultBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot, which must be a LinearLayout.
   */
  public final LinearLayout rootView;

  public final TabLayout c;

  public final TabLayout d;

  public final TabLayout e;

  public final RecyclerView b;

  public FragmentSearchResultBinding(LinearLayout rootView, TabLayout c, TabLayout d, TabLayout e, RecyclerView b) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.b = b;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchResultBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand after inflating unattached, which keeps the returned binding on
    // the layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchResultBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order c, d, e, b decides which id is reported when more than one is missing,
      // since the first null breaks out with id still set.
      id = R.id.c;
      TabLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TabLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TabLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.b;
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // Built only once all four lookups succeed; the cast throws if the root is not a
      // LinearLayout.
      return new FragmentSearchResultBinding((LinearLayout) rootView, c, d, e, b);
    }
    // getResourceName turns the failing id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
