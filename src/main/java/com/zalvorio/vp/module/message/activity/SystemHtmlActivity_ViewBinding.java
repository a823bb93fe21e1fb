/*
 * Binds a SystemHtmlActivity's title bar and web view from the source view onto its fields; both
 * are required lookups that throw if the id is missing. unbind nulls both fields and the target,
 * and any later unbind throws IllegalStateException.
 */
package com.zalvorio.vp.module.message.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.ProgressWebView;

public class SystemHtmlActivity_ViewBinding<T extends SystemHtmlActivity> implements Unbinder {
  protected T target;

  public SystemHtmlActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
    target.wbNews = Utils.findRequiredViewAsType(source, R.id.wb_news, "field 'wbNews'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.wbNews = null;

    this.target = null;
  }
}
