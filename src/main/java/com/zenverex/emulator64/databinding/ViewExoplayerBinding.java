/*
 * Binds a video player block: a FrameLayout root holding a hint RTextView and a Media3 PlayerView.
 * bind looks up the hint and then the player, and throws a NullPointerException naming the first
 * id it cannot find. ItemGameAdBinding and ItemUrlAdBinding call it for their nested player block,
 * so its exception passes out of their inflate.
 */
package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;

public final class ViewExoplayerBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final RTextView hint;

  public final PlayerView player;

  public ViewExoplayerBinding(FrameLayout rootView, RTextView hint, PlayerView player) {
    this.rootLayout = rootView;
    this.hint = hint;
    this.player = player;
  }

  public static ViewExoplayerBinding bind(View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      id = 2131361987;
      RTextView hint = (RTextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = 2131362556;
      PlayerView player = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout fails with ClassCastException
      // only after both children are found.
      return new ViewExoplayerBinding((FrameLayout) rootView, hint, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
