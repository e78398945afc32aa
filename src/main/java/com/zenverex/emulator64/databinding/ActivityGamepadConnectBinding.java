/*
 * Binds the gamepad connection screen: a toolbar, a tip line, four per-player rows and eleven
 * labels for d-pad, face buttons, start and the two thumb controls. inflate builds
 * R.layout.activity_gamepad_connect and passes the root to bind, which resolves all 25 children in
 * one fixed sequence. The holder is created only after every lookup succeeds. Each player slot is
 * a fixed trio of row layout, indicator and name text, so code that works on player N reads that
 * slot's three fields.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class ActivityGamepadConnectBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TextView tvTip;

  /**
   * Player rows are four separate field groups rather than an array. Code that loops over players
   * must pick the matching layoutPlayerN, indicatorPlayerN and tvPlayerNName by hand.
   */
  public final LinearLayout layoutPlayer1;

  /**
   * Typed as plain View because only generic view operations are available through this field; the
   * same holds for the other three indicators.
   */
  public final View indicatorPlayer1;

  public final TextView tvPlayer1Name;

  public final LinearLayout layoutPlayer2;

  public final View indicatorPlayer2;

  public final TextView tvPlayer2Name;

  public final LinearLayout layoutPlayer3;

  public final View indicatorPlayer3;

  public final TextView tvPlayer3Name;

  public final LinearLayout layoutPlayer4;

  public final View indicatorPlayer4;

  public final TextView tvPlayer4Name;

  /**
   * The eleven control labels follow. They are all TextView and are identified only by field name.
   */
  public final TextView tvDpadUp;

  public final TextView tvDpadDown;

  public final TextView tvDpadLeft;

  public final TextView tvDpadRight;

  public final TextView tvButtonA;

  public final TextView tvButtonB;

  public final TextView tvButtonX;

  public final TextView tvButtonY;

  public final TextView tvButtonStart;

  public final TextView tvThumbL;

  public final TextView tvThumbR;

  /**
   * Arguments are positional, and twenty of them share the TextView type. Swapping two, such as
   * tvButtonA and tvButtonB, still compiles but binds the wrong label, so bind must pass them in
   * declaration order.
   */
  public ActivityGamepadConnectBinding(LinearLayout rootView, Toolbar toolbar, TextView tvTip, LinearLayout layoutPlayer1, View indicatorPlayer1, TextView tvPlayer1Name, LinearLayout layoutPlayer2, View indicatorPlayer2, TextView tvPlayer2Name, LinearLayout layoutPlayer3, View indicatorPlayer3, TextView tvPlayer3Name, LinearLayout layoutPlayer4, View indicatorPlayer4, TextView tvPlayer4Name, TextView tvDpadUp, TextView tvDpadDown, TextView tvDpadLeft, TextView tvDpadRight, TextView tvButtonA, TextView tvButtonB, TextView tvButtonX, TextView tvButtonY, TextView tvButtonStart, TextView tvThumbL, TextView tvThumbR) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTip = tvTip;
    this.layoutPlayer1 = layoutPlayer1;
    this.indicatorPlayer1 = indicatorPlayer1;
    this.tvPlayer1Name = tvPlayer1Name;
    this.layoutPlayer2 = layoutPlayer2;
    this.indicatorPlayer2 = indicatorPlayer2;
    this.tvPlayer2Name = tvPlayer2Name;
    this.layoutPlayer3 = layoutPlayer3;
    this.indicatorPlayer3 = indicatorPlayer3;
    this.tvPlayer3Name = tvPlayer3Name;
    this.layoutPlayer4 = layoutPlayer4;
    this.indicatorPlayer4 = indicatorPlayer4;
    this.tvPlayer4Name = tvPlayer4Name;
    this.tvDpadUp = tvDpadUp;
    this.tvDpadDown = tvDpadDown;
    this.tvDpadLeft = tvDpadLeft;
    this.tvDpadRight = tvDpadRight;
    this.tvButtonA = tvButtonA;
    this.tvButtonB = tvButtonB;
    this.tvButtonX = tvButtonX;
    this.tvButtonY = tvButtonY;
    this.tvButtonStart = tvButtonStart;
    this.tvThumbL = tvThumbL;
    this.tvThumbR = tvThumbR;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityGamepadConnectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is honoured only after inflation with attach false, so bind receives this
   * layout's root; true requires a non-null parent.
   */
  public static ActivityGamepadConnectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gamepad_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which ID is reported. If the layout lacks tv_button_start and
   * tv_thumb_r, the sixteen earlier lookups succeed and the exception names tv_button_start.
   */
  public static ActivityGamepadConnectBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Each player's row, indicator and name are looked up together before moving to the next
      // player, mirroring the constructor's grouping.
      id = R.id.layout_player1;
      LinearLayout layoutPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer1 == null) {
        break missingId;
      }

      id = R.id.indicator_player1;
      View indicatorPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPlayer1 == null) {
        break missingId;
      }

      id = R.id.tv_player1_name;
      TextView tvPlayer1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1Name == null) {
        break missingId;
      }

      id = R.id.layout_player2;
      LinearLayout layoutPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer2 == null) {
        break missingId;
      }

      id = R.id.indicator_player2;
      View indicatorPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPlayer2 == null) {
        break missingId;
      }

      id = R.id.tv_player2_name;
      TextView tvPlayer2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2Name == null) {
        break missingId;
      }

      id = R.id.layout_player3;
      LinearLayout layoutPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer3 == null) {
        break missingId;
      }

      id = R.id.indicator_player3;
      View indicatorPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPlayer3 == null) {
        break missingId;
      }

      id = R.id.tv_player3_name;
      TextView tvPlayer3Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer3Name == null) {
        break missingId;
      }

      id = R.id.layout_player4;
      LinearLayout layoutPlayer4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer4 == null) {
        break missingId;
      }

      id = R.id.indicator_player4;
      View indicatorPlayer4 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPlayer4 == null) {
        break missingId;
      }

      id = R.id.tv_player4_name;
      TextView tvPlayer4Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer4Name == null) {
        break missingId;
      }

      id = R.id.tv_dpad_up;
      TextView tvDpadUp = ViewBindings.findChildViewById(rootView, id);
      if (tvDpadUp == null) {
        break missingId;
      }

      id = R.id.tv_dpad_down;
      TextView tvDpadDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDpadDown == null) {
        break missingId;
      }

      id = R.id.tv_dpad_left;
      TextView tvDpadLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDpadLeft == null) {
        break missingId;
      }

      id = R.id.tv_dpad_right;
      TextView tvDpadRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDpadRight == null) {
        break missingId;
      }

      id = R.id.tv_button_a;
      TextView tvButtonA = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonA == null) {
        break missingId;
      }

      id = R.id.tv_button_b;
      TextView tvButtonB = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonB == null) {
        break missingId;
      }

      id = R.id.tv_button_x;
      TextView tvButtonX = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonX == null) {
        break missingId;
      }

      id = R.id.tv_button_y;
      TextView tvButtonY = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonY == null) {
        break missingId;
      }

      id = R.id.tv_button_start;
      TextView tvButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonStart == null) {
        break missingId;
      }

      id = R.id.tv_thumb_l;
      TextView tvThumbL = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbL == null) {
        break missingId;
      }

      id = R.id.tv_thumb_r;
      TextView tvThumbR = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbR == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than the missing-ID message.
      return new ActivityGamepadConnectBinding((LinearLayout) rootView, toolbar, tvTip, layoutPlayer1, indicatorPlayer1, tvPlayer1Name, layoutPlayer2, indicatorPlayer2, tvPlayer2Name, layoutPlayer3, indicatorPlayer3, tvPlayer3Name, layoutPlayer4, indicatorPlayer4, tvPlayer4Name, tvDpadUp, tvDpadDown, tvDpadLeft, tvDpadRight, tvButtonA, tvButtonB, tvButtonX, tvButtonY, tvButtonStart, tvThumbL, tvThumbR);
    }
    // Reached only through a break, where id still holds the first ID that found no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
