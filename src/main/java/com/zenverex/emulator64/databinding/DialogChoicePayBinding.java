/*
 * Binds the payment-choice dialog of R.layout.dialog_choice_pay. It exposes a title and a price,
 * three rows that each pair a LinearLayout with a RadioButton, three further radio buttons
 * rbPayFirst to rbPayThird, btnPay and a cancel text. bind resolves the thirteen children in
 * declaration order and fails on the first one absent. Nothing here links the radio buttons to
 * each other or to their rows; the binding only hands out references.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

/**
 * Every field is final and set once by the constructor, so a binding always points at the same
 * view instances it was built with.
 */
public final class DialogChoicePayBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvTitle;

  public final TextView tvPrice;

  public final LinearLayout llAlipay;

  public final RadioButton rbAlipay;

  public final LinearLayout llWechat;

  public final RadioButton rbWechat;

  public final LinearLayout llGoogle;

  public final RadioButton rbGoogle;

  public final RadioButton rbPayFirst;

  public final RadioButton rbPaySecond;

  public final RadioButton rbPayThird;

  public final Button btnPay;

  public final TextView tvCancel;

  public DialogChoicePayBinding(LinearLayout rootView, TextView tvTitle, TextView tvPrice, LinearLayout llAlipay, RadioButton rbAlipay, LinearLayout llWechat, RadioButton rbWechat, LinearLayout llGoogle, RadioButton rbGoogle, RadioButton rbPayFirst, RadioButton rbPaySecond, RadioButton rbPayThird, Button btnPay, TextView tvCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.llAlipay = llAlipay;
    this.rbAlipay = rbAlipay;
    this.llWechat = llWechat;
    this.rbWechat = rbWechat;
    this.llGoogle = llGoogle;
    this.rbGoogle = rbGoogle;
    this.rbPayFirst = rbPayFirst;
    this.rbPaySecond = rbPaySecond;
    this.rbPayThird = rbPayThird;
    this.btnPay = btnPay;
    this.tvCancel = tvCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogChoicePayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChoicePayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind searches the layout root. The view is added to parent only
    // when asked, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.dialog_choice_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChoicePayBinding bind(View rootView) {
    int id;
    // For example, if rb_wechat is absent, then ll_alipay, rb_alipay and ll_wechat have already
    // been found. The exception names rb_wechat, the first id that failed, and the remaining seven
    // ids are never looked up.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = ViewBindings.findChildViewById(rootView, id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.rb_alipay;
      RadioButton rbAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbAlipay == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.rb_wechat;
      RadioButton rbWechat = ViewBindings.findChildViewById(rootView, id);
      if (rbWechat == null) {
        break missingId;
      }

      id = R.id.ll_google;
      LinearLayout llGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llGoogle == null) {
        break missingId;
      }

      id = R.id.rb_google;
      RadioButton rbGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rbGoogle == null) {
        break missingId;
      }

      id = R.id.rb_pay_first;
      RadioButton rbPayFirst = ViewBindings.findChildViewById(rootView, id);
      if (rbPayFirst == null) {
        break missingId;
      }

      id = R.id.rb_pay_second;
      RadioButton rbPaySecond = ViewBindings.findChildViewById(rootView, id);
      if (rbPaySecond == null) {
        break missingId;
      }

      id = R.id.rb_pay_third;
      RadioButton rbPayThird = ViewBindings.findChildViewById(rootView, id);
      if (rbPayThird == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException even
      // when all thirteen children exist.
      return new DialogChoicePayBinding((LinearLayout) rootView, tvTitle, tvPrice, llAlipay, rbAlipay, llWechat, rbWechat, llGoogle, rbGoogle, rbPayFirst, rbPaySecond, rbPayThird, btnPay, tvCancel);
    }
    // Reached only by break. The id still holds the failed lookup, and getResourceName turns it
    // into its package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
