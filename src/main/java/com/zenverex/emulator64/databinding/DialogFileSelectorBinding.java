/*
 * Binds R.layout.dialog_file_selector: a title, a path shown both as a TextView and as an
 * EditText, a FileSelectorView from the app's own view package, and a confirm text. bind resolves
 * the five children in order and returns a binding only when all of them exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;
import com.zenverex.emulator64.view.fileselector.FileSelectorView;

public final class DialogFileSelectorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvTitle;

  public final TextView tvPath;

  public final EditText etPath;

  public final FileSelectorView fileSelector;

  public final TextView tvConfirm;

  public DialogFileSelectorBinding(LinearLayout rootView, TextView tvTitle, TextView tvPath, EditText etPath, FileSelectorView fileSelector, TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvPath = tvPath;
    this.etPath = etPath;
    this.fileSelector = fileSelector;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFileSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFileSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind searches the layout root. The view is attached by hand only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_file_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFileSelectorBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.et_path;
      EditText etPath = ViewBindings.findChildViewById(rootView, id);
      if (etPath == null) {
        break missingId;
      }

      // The generic lookup result is cast on assignment. A view of another class under
      // file_selector therefore fails with ClassCastException rather than the missing-view
      // exception.
      id = R.id.file_selector;
      FileSelectorView fileSelector = ViewBindings.findChildViewById(rootView, id);
      if (fileSelector == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogFileSelectorBinding((LinearLayout) rootView, tvTitle, tvPath, etPath, fileSelector, tvConfirm);
    }
    // For example, if only tv_confirm is missing, the four earlier views are found first and the
    // message ends in id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
