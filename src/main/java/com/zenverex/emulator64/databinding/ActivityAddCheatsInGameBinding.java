/*
 * Binds the activity_add_cheats_in_game layout to a toolbar and the et_cheat_name and
 * et_cheat_code EditTexts. inflate creates the tree, and bind resolves the three children in that
 * order. The returned binding holds all three, or it is never built.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityAddCheatsInGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * The field is toolBar but the lookup id is R.id.toolbar, so renaming one does not rename the
   * other.
   */
  public final Toolbar toolBar;

  public final EditText etCheatName;

  public final EditText etCheatCode;

  public ActivityAddCheatsInGameBinding(LinearLayout rootView, Toolbar toolBar, EditText etCheatName, EditText etCheatCode) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.etCheatName = etCheatName;
    this.etCheatCode = etCheatCode;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddCheatsInGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent for layout parameters but false for attach, so inflate returns the LinearLayout
   * root itself. It then adds the root to parent only when asked, which needs a non-null parent.
   */
  public static ActivityAddCheatsInGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_cheats_in_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddCheatsInGameBinding bind(View rootView) {
    int id;
    // Each lookup sets id first, so the break leaves it at the failing view; a layout with no
    // et_cheat_code reports that id after both earlier views were found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.et_cheat_name;
      EditText etCheatName = ViewBindings.findChildViewById(rootView, id);
      if (etCheatName == null) {
        break missingId;
      }

      id = R.id.et_cheat_code;
      EditText etCheatCode = ViewBindings.findChildViewById(rootView, id);
      if (etCheatCode == null) {
        break missingId;
      }

      return new ActivityAddCheatsInGameBinding((LinearLayout) rootView, toolBar, etCheatName, etCheatCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
