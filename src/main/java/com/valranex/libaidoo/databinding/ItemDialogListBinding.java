/*
 * Binds item_dialog_list, whose whole layout is a single TextView. bind takes no child lookup: it
 * casts the root and stores the same object as both rootView and text. getRoot returns that
 * TextView.
 */
package com.valranex.libaidoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valranex.libaidoo.R;

public final class ItemDialogListBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView text;

  public ItemDialogListBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemDialogListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDialogListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent after inflation, so parent must not be
    // null then.
    View root = inflater.inflate(R.layout.item_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDialogListBinding bind(View rootView) {
    // A null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    TextView text = (TextView) rootView;
    return new ItemDialogListBinding((TextView) rootView, text);
  }
}
