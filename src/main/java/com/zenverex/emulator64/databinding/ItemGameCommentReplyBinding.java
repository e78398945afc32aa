/*
 * Binds a reply item: a FrameLayout root holding one TextView. Both inflate overloads inflate the
 * reply layout and pass the root to bind, which finds the text view or throws a
 * NullPointerException naming the missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class ItemGameCommentReplyBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final TextView text;

  public ItemGameCommentReplyBinding(FrameLayout rootView, TextView text) {
    this.rootLayout = rootView;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false, so no container supplies layout parameters and nothing is
   * attached.
   */
  public static ItemGameCommentReplyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGameCommentReplyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand, so bind receives the item root and not
    // the parent.
    View root = inflater.inflate(R.layout.item_game_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGameCommentReplyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a FrameLayout.
      return new ItemGameCommentReplyBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
