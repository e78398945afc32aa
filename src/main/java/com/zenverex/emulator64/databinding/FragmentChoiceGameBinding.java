/*
 * Binds the fragment_choice_game layout. inflate builds the tree from that layout and hands its
 * root to bind. bind looks up three child views by the ids d, c and b, in that order, and stores
 * them with the root in final fields. If any of the three is missing, bind throws instead of
 * building the object.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class FragmentChoiceGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SearchView d;

  public final RecyclerView c;

  public final TextView b;

  public FragmentChoiceGameBinding(LinearLayout rootView, SearchView d, RecyclerView c, TextView b) {
    this.rootView = rootView;
    this.d = d;
    this.c = c;
    this.b = b;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentChoiceGameBinding inflate(LayoutInflater inflater) {
    // Uses no parent, so layout params that depend on a container are not applied and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  public static FragmentChoiceGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating unattached, so bind always receives the inflated
    // root itself and never the parent.
    View root = inflater.inflate(R.layout.fragment_choice_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChoiceGameBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing, because the first
      // failure breaks out with id still set.
      id = R.id.d;
      SearchView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      return new FragmentChoiceGameBinding((LinearLayout) rootView, d, c, b);
    }
    // Reached only through a break; getResourceName turns the stored id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
