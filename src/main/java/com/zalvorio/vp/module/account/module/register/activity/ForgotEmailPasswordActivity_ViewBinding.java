/*
 * Connects ForgotEmailPasswordActivity's five annotated view fields to views found in the given
 * source view and nulls them on unbind.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;

public class ForgotEmailPasswordActivity_ViewBinding<T extends ForgotEmailPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Each id must be present and of the stated type or Butter Knife throws an error naming the
   * field, so a layout without rl_zone fails as soon as the activity binds.
   */
  public ForgotEmailPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MsgTitleView.class);
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.et_email_address, "field 'etEmailAddress'", ClearEditText.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", ImageButton.class);
    target.rlZone = Utils.findRequiredViewAsType(source, R.id.rl_zone, "field 'rlZone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etEmailAddress = null;
    target.tvZone = null;
    target.btnContinue = null;
    target.rlZone = null;

    this.target = null;
  }
}
