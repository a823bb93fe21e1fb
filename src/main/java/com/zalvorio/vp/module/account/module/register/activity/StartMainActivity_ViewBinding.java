/*
 * Connects a StartMainActivity instance to its layout: the constructor looks up a title view, a
 * start button and seven text fields by resource id and stores each on the target, and unbind
 * later sets them all back to null so the activity no longer holds the views. Each lookup goes
 * through Butter Knife's required-view helper, which throws if the id is absent or the view has
 * another type, naming the field in the message.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

public class StartMainActivity_ViewBinding<T extends StartMainActivity> implements Unbinder {
  protected T target;

  public StartMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.view_welcome_title, "field 'viewWelcomeTitle'", MsgTitleView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", ImageButton.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et5, "field 'et5'", EditText.class);
    target.et6 = Utils.findRequiredViewAsType(source, R.id.et6, "field 'et6'", EditText.class);
    target.et7 = Utils.findRequiredViewAsType(source, R.id.et7, "field 'et7'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewWelcomeTitle = null;
    target.btnStart = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;

    this.target = null;
  }
}
