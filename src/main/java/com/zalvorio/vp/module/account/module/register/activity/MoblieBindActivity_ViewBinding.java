/*
 * Finds MoblieBindActivity's views by id in a source view, assigns them to its fields, and routes
 * clicks on the zone row, code button and next button to onViewClicked, which switches on the
 * clicked view's id. The constructor fills every field, and the findRequired calls throw when an
 * id is missing or has the wrong type. unbind reverses this by clearing the fields and the three
 * click listeners, and a second call throws.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;

public class MoblieBindActivity_ViewBinding<T extends MoblieBindActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View rlZoneView;

  private View verificationCodeView;

  private View nextView;

  public MoblieBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MsgTitleView.class);
    target.tvSetPassword = Utils.findRequiredViewAsType(source, R.id.tv_set_password, "field 'tvSetPassword'", TextView.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_zone, "field 'rlZone' and method 'onViewClicked'");
    target.rlZone = Utils.castView(view, R.id.rl_zone, "field 'rlZone'", RelativeLayout.class);
    rlZoneView = view;
    // DebouncingOnClickListener ignores a click that lands while an earlier one is still being
    // debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    // Bound as a plain View because the activity only changes its visibility.
    target.viewCode = Utils.findRequiredView(source, R.id.view_code, "field 'viewCode'");
    view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'btnVerificationCode' and method 'onViewClicked'");
    target.btnVerificationCode = Utils.castView(view, R.id.btn_verification_code, "field 'btnVerificationCode'", TextView.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbPasswordSwitch = Utils.findRequiredViewAsType(source, R.id.cb_password_switch, "field 'cbPasswordSwitch'", CheckBox.class);
    target.accountInfoLayout = Utils.findRequiredViewAsType(source, R.id.account_info_layout, "field 'accountInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is set to null at the end, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvSetPassword = null;
    target.tvZone = null;
    target.rlZone = null;
    target.etAccount = null;
    target.etPassword = null;
    target.viewCode = null;
    target.btnVerificationCode = null;
    target.cbPasswordSwitch = null;
    target.accountInfoLayout = null;
    target.btnNext = null;

    // Detaching the listeners drops their references to target, so the bindings no longer reach
    // the activity once unbind returns.
    rlZoneView.setOnClickListener(null);
    rlZoneView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
