/*
 * A view binding for the item_cheats_in_games_auto_size layout. bind finds the title and value
 * texts and the switch1 image under the given root and stores them with the LinearLayout root;
 * inflate creates the layout and then calls bind. A missing child ends in a NullPointerException
 * that names its resource ID.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ItemCheatsInGamesAutoSizeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView title;

  public final TextView value;

  public final ImageView switch1;

  public ItemCheatsInGamesAutoSizeBinding(LinearLayout rootView, TextView title, TextView value, ImageView switch1) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
    this.switch1 = switch1;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCheatsInGamesAutoSizeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCheatsInGamesAutoSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.item_cheats_in_games_auto_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCheatsInGamesAutoSizeBinding bind(View rootView) {
    int id;
    // id always holds the ID being searched, so the break leaves the first absent child in it for
    // the message.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.switch1;
      // Here switch1 is an ImageView, while ItemCheatsInGamesBinding reads the same ID as a
      // SwitchCompat. findChildViewById is generic, so a wrong declared type shows up as a
      // ClassCastException at this assignment.
      ImageView switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCheatsInGamesAutoSizeBinding((LinearLayout) rootView, title, value, switch1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
