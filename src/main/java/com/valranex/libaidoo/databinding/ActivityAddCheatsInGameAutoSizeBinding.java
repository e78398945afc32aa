/*
 * Holds the views of the activity_add_cheats_in_game_auto_size layout. inflate builds the view
 * tree, then bind looks up the toolbar, the two EditTexts and the save button under the root and
 * passes them to the constructor. If a required view is absent, bind throws a NullPointerException
 * naming that id, so the layout and these fields must change together.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class ActivityAddCheatsInGameAutoSizeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final EditText cheatDescription;

  public final EditText cheatCode;

  public final Button saveCheat;

  public ActivityAddCheatsInGameAutoSizeBinding(LinearLayout rootView, Toolbar toolbar, EditText cheatDescription, EditText cheatCode, Button saveCheat) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cheatDescription = cheatDescription;
    this.cheatCode = cheatCode;
    this.saveCheat = saveCheat;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddCheatsInGameAutoSizeBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater gives the root no layout params from the XML.
    return inflate(inflater, null, false);
  }

  public static ActivityAddCheatsInGameAutoSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the root's XML layout params are built; the attach is done
    // below by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_cheats_in_game_auto_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddCheatsInGameAutoSizeBinding bind(View rootView) {
    int id;
    // id always holds the view being looked up, so a break leaves it naming the first missing
    // view; findChildViewById searches only below rootView and never matches rootView itself.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cheat_description;
      EditText cheatDescription = ViewBindings.findChildViewById(rootView, id);
      if (cheatDescription == null) {
        break missingId;
      }

      id = R.id.cheat_code;
      EditText cheatCode = ViewBindings.findChildViewById(rootView, id);
      if (cheatCode == null) {
        break missingId;
      }

      id = R.id.save_cheat;
      Button saveCheat = ViewBindings.findChildViewById(rootView, id);
      if (saveCheat == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new ActivityAddCheatsInGameAutoSizeBinding((LinearLayout) rootView, toolbar, cheatDescription, cheatCode, saveCheat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
