/*
 * Binds the views of SetOrResetPasswordActivity to its fields by id and hooks up three listeners:
 * the password switch calls checkedChanged, and both Continue and the resend-code label call
 * onViewClicked. The constructor must run before the activity uses any of those fields. unbind
 * then clears them and detaches the listeners, and it may be called only once.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;

public class SetOrResetPasswordActivity_ViewBinding<T extends SetOrResetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that carry listeners are kept here so unbind can detach them after the
   * target's fields are nulled.
   */
  private View passwordSwitchView;

  private View continueView;

  private View sendCodeView;

  public SetOrResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the layout lacks the id,
    // so a missing view shows up at bind time rather than later.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MsgTitleView.class);
    view = Utils.findRequiredView(source, R.id.cb_password_switch, "field 'cbPasswordSwitch' and method 'checkedChanged'");
    target.cbPasswordSwitch = Utils.castView(view, R.id.cb_password_switch, "field 'cbPasswordSwitch'", CheckBox.class);
    passwordSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the checked state is passed on; the CompoundButton argument is dropped.
        target.checkedChanged(p1);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etPassword'", ClearEditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ImageButton.class);
    continueView = view;
    // The debouncing listener ignores a click that arrives while another is still being handled,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSetPassword = Utils.findRequiredViewAsType(source, R.id.tv_set_password, "field 'tvSetPassword'", TextView.class);
    // cbConfirmPasswordSwitch gets a field but no listener.
    target.cbConfirmPasswordSwitch = Utils.findRequiredViewAsType(source, R.id.cb_confirm_password_switch, "field 'cbConfirmPasswordSwitch'", CheckBox.class);
    target.txtTwoLine = Utils.findRequiredViewAsType(source, R.id.txt_two_line, "field 'txtTwoLine'", TextView.class);
    target.tvLoginError = Utils.findRequiredViewAsType(source, R.id.tv_login_error, "field 'tvLoginError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'tvSendVerificationCode' and method 'onViewClicked'");
    target.tvSendVerificationCode = Utils.castView(view, R.id.tv_send_verification_code, "field 'tvSendVerificationCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivErrorTipFirst = Utils.findRequiredViewAsType(source, R.id.iv_error_tip_firsts, "field 'ivErrorTipFirst'", ImageView.class);
    target.rlVerificationCodeDes = Utils.findRequiredViewAsType(source, R.id.rl_verification_code_des, "field 'rlVerificationCodeDes'", RelativeLayout.class);
    target.rlVerificationCodeContent = Utils.findRequiredViewAsType(source, R.id.rl_verification_code_content, "field 'rlVerificationCodeContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.cbPasswordSwitch = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.btnContinue = null;
    target.tvSetPassword = null;
    target.cbConfirmPasswordSwitch = null;
    target.txtTwoLine = null;
    target.tvLoginError = null;
    target.tvSendVerificationCode = null;
    target.ivErrorTipFirst = null;
    target.rlVerificationCodeDes = null;
    target.rlVerificationCodeContent = null;

    ((CompoundButton) passwordSwitchView).setOnCheckedChangeListener(null);
    passwordSwitchView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;

    this.target = null;
  }
}
