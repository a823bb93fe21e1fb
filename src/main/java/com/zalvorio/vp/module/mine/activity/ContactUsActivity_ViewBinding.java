/*
 * ButterKnife binding: the constructor looks up the three views of ContactUsActivity by id in the
 * source view and assigns them to its fields, and unbind clears them.
 */
package com.zalvorio.vp.module.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ProgressWebView;
import com.zalvorio.vp.customview.TitleView;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  public ContactUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.vesion, "field 'tvAppVersion'", TextView.class);
    target.wvRules = Utils.findRequiredViewAsType(source, R.id.wv_rules, "field 'wvRules'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.tvAppVersion = null;
    target.wvRules = null;

    this.target = null;
  }
}
