/*
 * Binds an already inflated comment item. bind walks a fixed list of child ids under the given
 * root and builds a nested LayoutArchiveUserInfoBinding from the user info block's avatar and
 * name. It then returns one holder for the comment's text views and reply list. The class has no
 * inflate, so callers supply the root themselves. The first missing view ends bind with a
 * NullPointerException that names its resource.
 */
package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;

public final class ItemGameCommentBinding implements ViewBinding {
  /**
   * Root ConstraintLayout that getRoot returns.
   */
  public final ConstraintLayout rootLayout;

  public final TextView content;

  public final TextView likeCount;

  public final TextView name;

  public final TextView replyCount;

  public final RecyclerView recyclerView;

  public final TextView status;

  public final TextView viewCount;

  public final TextView commentTime;

  /**
   * Nested binding that bind builds from the user info block's avatar and user name views.
   */
  public final LayoutArchiveUserInfoBinding userInfo;

  /**
   * Parameter order differs from field order: userInfo and recyclerView come first, and the seven
   * TextView parameters share one type, so swapped arguments still compile but wire the wrong
   * views.
   */
  public ItemGameCommentBinding(ConstraintLayout rootView, LayoutArchiveUserInfoBinding userInfo,
      RecyclerView recyclerView, TextView content, TextView likeCount, TextView name,
      TextView replyCount, TextView status, TextView viewCount, TextView commentTime) {
    this.rootLayout = rootView;
    this.content = content;
    this.likeCount = likeCount;
    this.name = name;
    this.replyCount = replyCount;
    this.recyclerView = recyclerView;
    this.status = status;
    this.viewCount = viewCount;
    this.commentTime = commentTime;
    this.userInfo = userInfo;
  }

  /**
   * The root is cast to ConstraintLayout only in the final return, so a root of the wrong type
   * fails with ClassCastException after every id has been found.
   */
  public static ItemGameCommentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      id = 2131362337;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      int childId;
      // Inner block for views inside userInfo; a break here reports childId through userInfo's
      // resources.
      missingChildId: {
        childId = 2131362292;
        ImageFilterView avatar = (ImageFilterView) ViewBindings.findChildViewById(userInfo, childId);
        if (avatar == null) {
          break missingChildId;
        }

        childId = 2131363058;
        TextView userName = (TextView) ViewBindings.findChildViewById(userInfo, childId);
        if (userName == null) {
          break missingChildId;
        }
        // userInfo must be a ConstraintLayout, or this cast throws ClassCastException.
        LayoutArchiveUserInfoBinding binding_userInfo =
            new LayoutArchiveUserInfoBinding((ConstraintLayout) userInfo, avatar, userName);

        // This lookup is still inside the inner block, but a missing view here breaks to the outer
        // label and is reported as a root id.
        id = 2131362389;
        // Only the presence of this view is checked; the view it finds is not kept.
        if ((RLinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
          break missingId;
        }

        id = 2131362690;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = 2131362919;
        TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
          break missingId;
        }

        id = 2131362926;
        TextView likeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (likeCount == null) {
          break missingId;
        }

        id = 2131362973;
        TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
          break missingId;
        }

        id = 2131363011;
        TextView replyCount = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (replyCount == null) {
          break missingId;
        }

        id = 2131363020;
        TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (status == null) {
          break missingId;
        }

        // The last two ids use named resource constants, but they are looked up and reported the
        // same way as the ids before them.
        id = com.zenverex.emulator64.R.id.view_count;
        TextView viewCount = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (viewCount == null) {
          break missingId;
        }

        id = com.zenverex.emulator64.R.id.comment_time;
        TextView commentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (commentTime == null) {
          break missingId;
        }

        return new ItemGameCommentBinding((ConstraintLayout) rootView, binding_userInfo,
            recyclerView, content, likeCount, name, replyCount, status, viewCount, commentTime);
      }
      String missingChildId = userInfo.getResources().getResourceName(childId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
