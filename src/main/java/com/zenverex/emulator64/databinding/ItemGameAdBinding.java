/*
 * Builds a typed holder for an inflated ad item. The two-argument inflate creates the view tree,
 * then checks that the button, video block, game info block and image exist, and wraps them. The
 * video block is bound through ViewExoplayerBinding.bind. The game info block is checked child by
 * child before it is wrapped as a LayoutGameInfoAdBinding. A missing view ends inflation with a
 * NullPointerException that names its resource.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.view.DlButton;

public final class ItemGameAdBinding implements ViewBinding {
  /**
   * Root ConstraintLayout of the inflated item; getRoot returns it, and the three-argument inflate
   * adds it to the parent.
   */
  public final ConstraintLayout rootView;

  public final DlButton button;

  /**
   * Nested binding for the video block; its hint and player are resolved by
   * ViewExoplayerBinding.bind while inflate runs.
   */
  public final ViewExoplayerBinding exoplayer;

  /**
   * Wraps the game info LinearLayout, which inflate passes as both the root and the content of
   * that binding.
   */
  public final LayoutGameInfoAdBinding gameInfo;

  public final ImageView image;

  public ItemGameAdBinding(ConstraintLayout rootView, DlButton button,
      ViewExoplayerBinding exoplayer, LayoutGameInfoAdBinding gameInfo, ImageView image) {
    this.rootView = rootView;
    this.button = button;
    this.exoplayer = exoplayer;
    this.gameInfo = gameInfo;
    this.image = image;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters and the view is
   * not added. Lookups run in a fixed order: if both the button and the image are missing, the
   * button's resource name is the one reported.
   */
  public static ItemGameAdBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(2131558585, parent, false);
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // The labeled block acts as the error exit: any break missingId jumps past the return to the
    // throw below, with id still holding the value that failed.
    missingId: {
      id = 2131361994;
      DlButton button = (DlButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362273;
      View exoplayer = ViewBindings.findChildViewById(rootView, id);
      if (exoplayer == null) {
        break missingId;
      }
      // Binding the video block here means a missing hint or player inside it throws from
      // ViewExoplayerBinding.bind rather than from this method.
      ViewExoplayerBinding binding_exoplayer = ViewExoplayerBinding.bind(exoplayer);

      id = 2131362274;
      View gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }

      int childId;
      // Inner labeled block for views inside gameInfo; a break here reports childId through
      // gameInfo's resources instead of the outer id.
      missingChildId: {
        childId = 2131362292;
        // These lookups only confirm that each child is present; the binding keeps none of the
        // views they find.
        if ((ImageFilterView) ViewBindings.findChildViewById(gameInfo, childId) == null) {
          break missingChildId;
        }

        childId = 2131362359;
        if ((LinearLayout) ViewBindings.findChildViewById(gameInfo, childId) == null) {
          break missingChildId;
        }
        // The cast runs after two checks have passed, so a gameInfo that is not a LinearLayout
        // throws ClassCastException before its text views are checked.
        LinearLayout gameInfoLayout = (LinearLayout) gameInfo;

        childId = 2131362939;
        if ((TextView) ViewBindings.findChildViewById(gameInfo, childId) == null) {
          break missingChildId;
        }

        childId = 2131362944;
        if ((TextView) ViewBindings.findChildViewById(gameInfo, childId) == null) {
          break missingChildId;
        }

        childId = 2131362997;
        if ((TextView) ViewBindings.findChildViewById(gameInfo, childId) == null) {
          break missingChildId;
        }

        childId = 2131363039;
        if ((TextView) ViewBindings.findChildViewById(gameInfo, childId) == null) {
          break missingChildId;
        }

        childId = 2131363040;
        if ((TextView) ViewBindings.findChildViewById(gameInfo, childId) == null) {
          break missingChildId;
        }

        childId = 2131363052;
        if ((TextView) ViewBindings.findChildViewById(gameInfo, childId) == null) {
          break missingChildId;
        }
        // The same LinearLayout fills both constructor parameters.
        LayoutGameInfoAdBinding binding_gameInfo =
            new LayoutGameInfoAdBinding(gameInfoLayout, gameInfoLayout);

        // This lookup sits inside the inner block but breaks to the outer label, so a missing
        // image is reported as a rootView id.
        id = 2131362289;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
          break missingId;
        }

        return new ItemGameAdBinding((ConstraintLayout) rootView, button, binding_exoplayer,
            binding_gameInfo, image);
      }
      // The name is resolved with gameInfo's resources because childId was searched under
      // gameInfo.
      String missingChildId = gameInfo.getResources().getResourceName(childId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Delegates to the two-argument inflate, then adds the root only when asked; parent must be
   * non-null when attachToParent is true, or addView throws NullPointerException.
   */
  public static ItemGameAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    ItemGameAdBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
