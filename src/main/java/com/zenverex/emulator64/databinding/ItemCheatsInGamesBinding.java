/*
 * Gives typed access to the views of item_cheats_in_games: description and value texts, an options
 * container with its text, a SwitchCompat and three ImageViews. inflate creates the tree and
 * passes it to bind, which looks up each id in turn and throws at the first absent one; otherwise
 * it builds the holder with the LinearLayout root. Nothing is copied: the fields point at the
 * views that sit in the tree, so changing them changes what the row shows.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ItemCheatsInGamesBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView descriptionText;

  public final TextView valueText;

  /**
   * optionsLayout is a LinearLayout found by id inside the row, distinct from rootView.
   * option_text is looked up from rootView, not from inside this container, so the code does not
   * require it to be a child of optionsLayout.
   */
  public final LinearLayout optionsLayout;

  public final TextView optionText;

  public final SwitchCompat switchCompat;

  public final ImageView imageTint;

  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public ItemCheatsInGamesBinding(LinearLayout rootView, TextView descriptionText, TextView valueText, LinearLayout optionsLayout, TextView optionText, SwitchCompat switchCompat, ImageView imageTint, ImageView imageFirst, ImageView imageSecond) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.valueText = valueText;
    this.optionsLayout = optionsLayout;
    this.optionText = optionText;
    this.switchCompat = switchCompat;
    this.imageTint = imageTint;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCheatsInGamesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCheatsInGamesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cheats_in_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every lookup so that, on failure, it names the view that was not
   * found. For example, a layout missing switch_compat gets past the first four checks and throws
   * with that id's name.
   */
  public static ItemCheatsInGamesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.option_text;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.switch_compat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.image_tint;
      ImageView imageTint = ViewBindings.findChildViewById(rootView, id);
      if (imageTint == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // All nine arguments are non-null here; the constructor does no checks of its own and relies
      // on bind for them.
      return new ItemCheatsInGamesBinding((LinearLayout) rootView, descriptionText, valueText, optionsLayout, optionText, switchCompat, imageTint, imageFirst, imageSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
