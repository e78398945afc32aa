/*
 * Binds the activity_deregister layout to its btn_deregister and btn_cancel Buttons. inflate
 * creates the view tree, and bind finds btn_deregister and then btn_cancel. Only a layout
 * containing both yields a binding; otherwise a NullPointerException names the missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityDeregisterBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button btnDeregister;

  public final Button btnCancel;

  public ActivityDeregisterBinding(LinearLayout rootView, Button btnDeregister, Button btnCancel) {
    this.rootView = rootView;
    this.btnDeregister = btnDeregister;
    this.btnCancel = btnCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience path with no parent: nothing is attached and the root's layout_ attributes are not
   * applied.
   */
  public static ActivityDeregisterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches after inflating so the returned view is the root; attachToParent true needs a
   * non-null parent.
   */
  public static ActivityDeregisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeregisterBinding bind(View rootView) {
    int id;
    // When btn_cancel is absent, btn_deregister was already found but is discarded, and id still
    // holds R.id.btn_cancel for the message.
    missingId: {
      id = R.id.btn_deregister;
      Button btnDeregister = ViewBindings.findChildViewById(rootView, id);
      if (btnDeregister == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new ActivityDeregisterBinding((LinearLayout) rootView, btnDeregister, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
