/*
 * Binds the title view and web view fields of the insurance hand detail activity by id, checking
 * that each view exists and has the right type; unbind nulls both fields and throws if the
 * bindings were already cleared.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

public class InsuranceHandDetailActivity_ViewBinding<T extends InsuranceHandDetailActivity> implements Unbinder {
  protected T target;

  public InsuranceHandDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.webview = null;

    // Clearing the target is what makes a repeated unbind call throw.
    this.target = null;
  }
}
