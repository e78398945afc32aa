/*
 * Holds typed references to the six required children of the dialog_import_local_game layout: an
 * icon container, an icon image, a file-name label, a file-name EditText, and two further
 * TextViews. Inflation and binding are split so that bind can also serve a tree inflated
 * elsewhere. bind looks up each child once, in declaration order, and either returns a fully
 * populated binding or throws before any binding exists. Because the fields are final and public,
 * callers read them directly and never see a partly filled binding.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogImportLocalGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ConstraintLayout clIcon;

  public final ImageView ivIcon;

  public final TextView tvFileName;

  public final EditText etFileName;

  public final TextView tvEmu;

  public final TextView tvImport;

  public DialogImportLocalGameBinding(LinearLayout rootView, ConstraintLayout clIcon, ImageView ivIcon, TextView tvFileName, EditText etFileName, TextView tvEmu, TextView tvImport) {
    this.rootView = rootView;
    this.clIcon = clIcon;
    this.ivIcon = ivIcon;
    this.tvFileName = tvFileName;
    this.etFileName = etFileName;
    this.tvEmu = tvEmu;
    this.tvImport = tvImport;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogImportLocalGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to the parent manually only when attachToParent is true, so passing true
   * with a null parent throws at addView.
   */
  public static DialogImportLocalGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_import_local_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogImportLocalGameBinding bind(View rootView) {
    int id;
    // The label block turns any null lookup into a jump to the shared error path. id keeps the ID
    // in progress, so the message names the first missing view in lookup order: with cl_icon
    // present but iv_icon absent, it reports iv_icon.
    missingId: {
      id = R.id.cl_icon;
      ConstraintLayout clIcon = ViewBindings.findChildViewById(rootView, id);
      if (clIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.et_file_name;
      // The lookup is generic, and assigning its result to EditText makes a non-EditText view with
      // ID et_file_name throw ClassCastException rather than be treated as missing.
      EditText etFileName = ViewBindings.findChildViewById(rootView, id);
      if (etFileName == null) {
        break missingId;
      }

      id = R.id.tv_emu;
      TextView tvEmu = ViewBindings.findChildViewById(rootView, id);
      if (tvEmu == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; no binding is built unless all six lookups above
      // succeed.
      return new DialogImportLocalGameBinding((LinearLayout) rootView, clIcon, ivIcon, tvFileName, etFileName, tvEmu, tvImport);
    }
    // Reached only by a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
