/*
 * Assigns the three view fields of a RulesActivity from a source view by id, casting each one to
 * its expected type; unbind clears them again.
 */
package com.zalvorio.vp.module.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.ProgressWebView;

public class RulesActivity_ViewBinding<T extends RulesActivity> implements Unbinder {
  protected T target;

  public RulesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a wrong type makes the lookup throw, and the description string names the
    // field in the error.
    target.viewRulesTitle = Utils.findRequiredViewAsType(source, R.id.view_rules_title, "field 'viewRulesTitle'", MsgTitleView.class);
    target.wvRules = Utils.findRequiredViewAsType(source, R.id.wv_rules, "field 'wvRules'", ProgressWebView.class);
    target.vesion = Utils.findRequiredViewAsType(source, R.id.vesion, "field 'vesion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewRulesTitle = null;
    target.wvRules = null;
    target.vesion = null;

    this.target = null;
  }
}
