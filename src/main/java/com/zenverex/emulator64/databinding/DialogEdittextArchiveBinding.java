/*
 * Binds R.layout.dialog_edittext_archive, exposing the nameInput container and two EditText
 * fields, gameName and gameNote. bind requires all three, in that order, and throws a
 * NullPointerException naming the first missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogEdittextArchiveBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout nameInput;

  public final EditText gameName;

  public final EditText gameNote;

  public DialogEdittextArchiveBinding(LinearLayout rootView, LinearLayout nameInput, EditText gameName, EditText gameNote) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.gameName = gameName;
    this.gameNote = gameNote;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEdittextArchiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEdittextArchiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root is bound. It is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edittext_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEdittextArchiveBinding bind(View rootView) {
    int id;
    missingId: {
      // Each field is looked up from the root on its own, so bind needs only that every id sits
      // somewhere under the root. It does not need gameName or gameNote to be nested inside
      // nameInput.
      id = R.id.name_input;
      LinearLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.game_name;
      EditText gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_note;
      EditText gameNote = ViewBindings.findChildViewById(rootView, id);
      if (gameNote == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException after all three
      // lookups succeed.
      return new DialogEdittextArchiveBinding((LinearLayout) rootView, nameInput, gameName, gameNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
