/*
 * Binds the feedback screen's view tree to typed fields. inflate builds the tree from
 * R.layout.activity_feedback and passes its root to bind. bind looks up five required children by
 * ID and stores them, together with the root, in an immutable holder. Every path goes through
 * bind, so a layout that lacks any listed ID fails at once with an exception naming that ID. No
 * binding with null fields is ever returned.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText etContent;

  public final TextView tvCount;

  public final RecyclerView recyclerView;

  public final EditText etContact;

  public final Button btnSubmit;

  public ActivityFeedbackBinding(LinearLayout rootView, EditText etContent, TextView tvCount, RecyclerView recyclerView, EditText etContact, Button btnSubmit) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.tvCount = tvCount;
    this.recyclerView = recyclerView;
    this.etContact = etContact;
    this.btnSubmit = btnSubmit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the returned root has no layout params from a
   * container and is not attached anywhere.
   */
  public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which bind needs, rather than
    // parent. The parent still supplies layout params, and the addView below does the attaching. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFeedbackBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // ID in lookup order. If both tv_count and btn_submit are absent, only tv_count is reported.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // every child was found.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etContent, tvCount, recyclerView, etContact, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
