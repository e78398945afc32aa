/*
 * A view binding for the combo-key dialog layout. inflate builds R.layout.dialog_combo_key and
 * hands the root to bind, which looks up the two RecyclerViews and two buttons by ID and wraps
 * them in an instance. The constructor only stores what bind found, so callers normally go through
 * inflate or bind. The root passed to bind must be a LinearLayout, because getRoot returns it as
 * one.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valranex.libaidoo.R;

public final class DialogComboKeyBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView recycleView1;

  public final RecyclerView recycleView2;

  public final Button btnCancel;

  public final Button btnConfirm;

  public DialogComboKeyBinding(LinearLayout rootView, RecyclerView recycleView1, RecyclerView recycleView2, Button btnCancel, Button btnConfirm) {
    this.rootView = rootView;
    this.recycleView1 = recycleView1;
    this.recycleView2 = recycleView2;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogComboKeyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogComboKeyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // params; the view is then added by hand. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_combo_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogComboKeyBinding bind(View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, and the first null lookup breaks out of
    // the block. id then names the first missing view: if recycle_view1 and btn_cancel are both
    // absent, the message names recycle_view1.
    missingId: {
      id = R.id.recycle_view1;
      RecyclerView recycleView1 = ViewBindings.findChildViewById(rootView, id);
      if (recycleView1 == null) {
        break missingId;
      }

      id = R.id.recycle_view2;
      RecyclerView recycleView2 = ViewBindings.findChildViewById(rootView, id);
      if (recycleView2 == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogComboKeyBinding((LinearLayout) rootView, recycleView1, recycleView2, btnCancel, btnConfirm);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
