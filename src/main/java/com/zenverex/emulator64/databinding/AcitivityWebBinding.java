/*
 * Turns the acitivity_web layout into typed references to its toolbar, progress bar and WebView.
 * inflate builds the view tree and passes its root to bind, which looks the three children up in
 * that order. It either returns a binding whose fields are all non-null or throws on the first
 * missing one.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class AcitivityWebBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final ProgressBar pb;

  public final WebView webView;

  public AcitivityWebBinding(LinearLayout rootView, Toolbar toolbar, ProgressBar pb, WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pb = pb;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AcitivityWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachment off returns the layout's own root instead of the parent, which bind
   * needs; attaching is done afterwards, and a null parent with attachToParent true throws
   * NullPointerException.
   */
  public static AcitivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acitivity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcitivityWebBinding bind(View rootView) {
    int id;
    // id keeps the last id looked up, so a break leaves it naming the absent view: with no pb,
    // R.id.pb is reported and web_view is never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new AcitivityWebBinding((LinearLayout) rootView, toolbar, pb, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
