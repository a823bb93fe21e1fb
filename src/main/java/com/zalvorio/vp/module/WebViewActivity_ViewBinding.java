/*
 * ButterKnife binding for WebViewActivity: the constructor finds the title bar and the web view by
 * id in the source view and casts them, throwing if either is missing, and unbind clears both
 * fields and forgets the target.
 */
package com.zalvorio.vp.module;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ProgressWebView;
import com.zalvorio.vp.customview.TitleView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.view_web_title, "field 'mTitleView'", TitleView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_terms, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null below, so a second unbind call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mWebView = null;

    this.target = null;
  }
}
