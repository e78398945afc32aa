/*
 * Binds the batch-import dialog R.layout.dialog_batch_import_local_game. It exposes four
 * LinearLayout rows (llEmu, llFolder, llScanMode, llSort), each paired with a TextView, plus the
 * tvImport text. bind resolves the nine children strictly in row-then-text order and stops at the
 * first gap. Callers therefore get either every field non-null or an exception naming the missing
 * id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogBatchImportLocalGameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout llEmu;

  public final TextView tvEmu;

  public final LinearLayout llFolder;

  public final TextView tvFolder;

  public final LinearLayout llScanMode;

  public final TextView tvScanMode;

  public final LinearLayout llSort;

  public final TextView tvSort;

  public final TextView tvImport;

  public DialogBatchImportLocalGameBinding(LinearLayout rootView, LinearLayout llEmu, TextView tvEmu, LinearLayout llFolder, TextView tvFolder, LinearLayout llScanMode, TextView tvScanMode, LinearLayout llSort, TextView tvSort, TextView tvImport) {
    this.rootView = rootView;
    this.llEmu = llEmu;
    this.tvEmu = tvEmu;
    this.llFolder = llFolder;
    this.tvFolder = tvFolder;
    this.llScanMode = llScanMode;
    this.tvScanMode = tvScanMode;
    this.llSort = llSort;
    this.tvSort = tvSort;
    this.tvImport = tvImport;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogBatchImportLocalGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBatchImportLocalGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root rather than the parent is bound. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_batch_import_local_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBatchImportLocalGameBinding bind(View rootView) {
    int id;
    // Lookup order decides which id appears in the error. With ll_folder and tv_sort both missing,
    // the block breaks at ll_folder and never reaches tv_sort.
    missingId: {
      id = R.id.ll_emu;
      LinearLayout llEmu = ViewBindings.findChildViewById(rootView, id);
      if (llEmu == null) {
        break missingId;
      }

      id = R.id.tv_emu;
      TextView tvEmu = ViewBindings.findChildViewById(rootView, id);
      if (tvEmu == null) {
        break missingId;
      }

      id = R.id.ll_folder;
      LinearLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      TextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.ll_scan_mode;
      LinearLayout llScanMode = ViewBindings.findChildViewById(rootView, id);
      if (llScanMode == null) {
        break missingId;
      }

      id = R.id.tv_scan_mode;
      TextView tvScanMode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanMode == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws ClassCastException after all
      // nine lookups succeed.
      return new DialogBatchImportLocalGameBinding((LinearLayout) rootView, llEmu, tvEmu, llFolder, tvFolder, llScanMode, tvScanMode, llSort, tvSort, tvImport);
    }
    // Only a break reaches this point. At that moment id holds the last id tried, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
