/*
 * Binds the fragment_game_comment layout to three typed views: a RecyclerView, an EditText and a
 * Button. inflate builds the tree from the layout and passes its root to bind. bind finds the
 * three views by id and stores them with the root in final fields. Binding fails with an exception
 * as soon as one id is absent.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class FragmentGameCommentBinding implements ViewBinding {
  /**
   * The root of the inflated tree; getRoot returns this same object.
   */
  public final LinearLayout rootView;

  public final RecyclerView commentsv;

  public final EditText edtComment;

  public final Button btnSend;

  public FragmentGameCommentBinding(LinearLayout rootView, RecyclerView commentsv, EditText edtComment, Button btnSend) {
    this.rootView = rootView;
    this.commentsv = commentsv;
    this.edtComment = edtComment;
    this.btnSend = btnSend;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGameCommentBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentGameCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is attached with addView after inflating, so the returned binding wraps the layout
    // root and not parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGameCommentBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first one that returns null ends the block with id
      // naming that view.
      id = R.id.commentsv;
      RecyclerView commentsv = ViewBindings.findChildViewById(rootView, id);
      if (commentsv == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new FragmentGameCommentBinding((LinearLayout) rootView, commentsv, edtComment, btnSend);
    }
    // Only reached through a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
