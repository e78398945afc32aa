/*
 * Binds the membership purchase screen: a scrolling content area, separate member and non-member
 * panels, a package list, two flexbox agreement rows, a help list, a payment row, an agreement
 * checkbox and an open button. inflate builds R.layout.activity_open_vip and hands the root to
 * bind. bind resolves all nineteen children in order and only then creates the immutable holder.
 * Any absent ID stops binding with a NullPointerException naming it.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.emulator64.R;

public final class ActivityOpenVipBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * The scroll container is bound as well as its inner llContent, so code can reach the scroller
   * and its content column separately.
   */
  public final NestedScrollView layoutContent;

  public final LinearLayout llContent;

  /**
   * rlVip and rlNotVip are separate RelativeLayout panels, each with its own fields, and both are
   * always present in a successful binding.
   */
  public final RelativeLayout rlVip;

  public final TextView tvVipStatus;

  public final TextView tvDeadline;

  public final TextView tvCloseRenewal;

  public final LinearLayout llRenewal;

  public final RelativeLayout rlNotVip;

  public final TextView tvRefresh;

  /**
   * rvPackage and rvHelp are two independent RecyclerView instances; each needs its own adapter
   * and layout manager.
   */
  public final RecyclerView rvPackage;

  /**
   * flexAutoRenew and flexNormal are two FlexboxLayout rows, each paired with its own agreement
   * text, tvAgreement and tvAgreementBottom.
   */
  public final FlexboxLayout flexAutoRenew;

  public final TextView tvAgreement;

  public final FlexboxLayout flexNormal;

  public final TextView tvAgreementBottom;

  public final RecyclerView rvHelp;

  public final ImageView ivPay;

  public final TextView tvPay;

  public final CheckBox cbAgree;

  public final Button btnOpen;

  /**
   * Twenty positional parameters with repeated types (TextView, RecyclerView, FlexboxLayout,
   * RelativeLayout). A swap of like-typed arguments compiles and silently mislabels fields, so
   * order must match the declarations.
   */
  public ActivityOpenVipBinding(LinearLayout rootView, NestedScrollView layoutContent, LinearLayout llContent, RelativeLayout rlVip, TextView tvVipStatus, TextView tvDeadline, TextView tvCloseRenewal, LinearLayout llRenewal, RelativeLayout rlNotVip, TextView tvRefresh, RecyclerView rvPackage, FlexboxLayout flexAutoRenew, TextView tvAgreement, FlexboxLayout flexNormal, TextView tvAgreementBottom, RecyclerView rvHelp, ImageView ivPay, TextView tvPay, CheckBox cbAgree, Button btnOpen) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.llContent = llContent;
    this.rlVip = rlVip;
    this.tvVipStatus = tvVipStatus;
    this.tvDeadline = tvDeadline;
    this.tvCloseRenewal = tvCloseRenewal;
    this.llRenewal = llRenewal;
    this.rlNotVip = rlNotVip;
    this.tvRefresh = tvRefresh;
    this.rvPackage = rvPackage;
    this.flexAutoRenew = flexAutoRenew;
    this.tvAgreement = tvAgreement;
    this.flexNormal = flexNormal;
    this.tvAgreementBottom = tvAgreementBottom;
    this.rvHelp = rvHelp;
    this.ivPay = ivPay;
    this.tvPay = tvPay;
    this.cbAgree = cbAgree;
    this.btnOpen = btnOpen;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityOpenVipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityOpenVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind sees the layout root. addView below attaches on request
    // and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOpenVipBinding bind(View rootView) {
    int id;
    // The id variable is updated before every lookup so the error path can name the first absent
    // view. If rv_package and btn_open are both missing, rv_package is reported and the later
    // lookups never run.
    missingId: {
      id = R.id.layout_content;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_vip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_status;
      TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStatus == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_close_renewal;
      TextView tvCloseRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseRenewal == null) {
        break missingId;
      }

      id = R.id.ll_renewal;
      LinearLayout llRenewal = ViewBindings.findChildViewById(rootView, id);
      if (llRenewal == null) {
        break missingId;
      }

      id = R.id.rl_not_vip;
      RelativeLayout rlNotVip = ViewBindings.findChildViewById(rootView, id);
      if (rlNotVip == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.rv_package;
      RecyclerView rvPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      // FlexboxLayout comes from the flexbox library. The lookup casts to it, so a view with this
      // ID of another type fails with ClassCastException, not the missing-ID message.
      id = R.id.flex_auto_renew;
      FlexboxLayout flexAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (flexAutoRenew == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.flex_normal;
      FlexboxLayout flexNormal = ViewBindings.findChildViewById(rootView, id);
      if (flexNormal == null) {
        break missingId;
      }

      id = R.id.tv_agreement_bottom;
      TextView tvAgreementBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementBottom == null) {
        break missingId;
      }

      id = R.id.rv_help;
      RecyclerView rvHelp = ViewBindings.findChildViewById(rootView, id);
      if (rvHelp == null) {
        break missingId;
      }

      id = R.id.iv_pay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      return new ActivityOpenVipBinding((LinearLayout) rootView, layoutContent, llContent, rlVip, tvVipStatus, tvDeadline, tvCloseRenewal, llRenewal, rlNotVip, tvRefresh, rvPackage, flexAutoRenew, tvAgreement, flexNormal, tvAgreementBottom, rvHelp, ivPay, tvPay, cbAgree, btnOpen);
    }
    // Reached only by a break, with id holding the ID whose lookup returned null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
