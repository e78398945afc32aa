/*
 * Binds the dialog_privacy_notice layout, exposing agree and disagree TextViews, a background view
 * and three text views for privacy detail, policy and usage rule. bind verifies eight children in
 * a fixed order. Six of them are stored in fields, while iv_privacy_top and iv_privacy_bottom are
 * only required to exist. The binding is built only after every lookup succeeds, so each public
 * field is always non-null once construction returns.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class DialogPrivacyNoticeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView btnAgree;

  public final TextView btnDisagree;

  public final View background;

  public final TextView tvPrivacyDetail;

  public final TextView tvPrivacyPolicy;

  public final TextView tvUsageRule;

  public DialogPrivacyNoticeBinding(LinearLayout rootView, TextView btnAgree, TextView btnDisagree, View background, TextView tvPrivacyDetail, TextView tvPrivacyPolicy, TextView tvUsageRule) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.background = background;
    this.tvPrivacyDetail = tvPrivacyDetail;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUsageRule = tvUsageRule;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPrivacyNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after inflating unattached.
   */
  public static DialogPrivacyNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPrivacyNoticeBinding bind(View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves the first missing one for the
    // message. For example, if btn_agree is found but btn_disagree is not, the exception names
    // btn_disagree and nothing after it is checked.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      // iv_privacy_top and iv_privacy_bottom are required but not stored; without either one, bind
      // throws even though no field uses it.
      id = R.id.iv_privacy_top;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.iv_privacy_bottom;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The background field is filled from the view with ID layout_privacy and is typed only as
      // View, so callers cannot rely on a more specific type.
      id = R.id.layout_privacy;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tv_privacy_detail;
      TextView tvPrivacyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyDetail == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_usage_rule;
      TextView tvUsageRule = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageRule == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new DialogPrivacyNoticeBinding((LinearLayout) rootView, btnAgree, btnDisagree, background, tvPrivacyDetail, tvPrivacyPolicy, tvUsageRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
