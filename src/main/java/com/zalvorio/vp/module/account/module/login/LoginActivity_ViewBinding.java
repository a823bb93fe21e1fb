/*
 * Connects LoginActivity to its layout: the constructor finds each required view under the given
 * source view, stores it in the activity's fields, and attaches text, click and checked-change
 * listeners that forward events to the activity's own handlers. Views that carry a listener are
 * also kept in this object's fields, so unbind can later detach exactly those listeners. unbind
 * may run at most once after construction. It clears the activity's fields, removes every listener
 * and drops the target, and a second call throws.
 */
package com.zalvorio.vp.module.account.module.login;

import android.text.Editable;
import android.text.TextWatcher;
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
     * a repeated call.
     */
    protected T target;
    /**
     * Kept alongside its watcher because removeTextChangedListener needs the exact TextWatcher
     * instance that was added.
     */
    private View etAccountView;
    private TextWatcher accountWatcher;
    private View passwordView;
    private TextWatcher passwordWatcher;
    private View btnLoginView;
    private View btnVerificationCodeView;
    private View tvVerificationCodeLoginView;
    private View passwordSwitchView;
    private View rlZoneView;
    private View tvFacebookLoginView;
    private View forgotPasswordView;
    private View langueView;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the expected class.
     * The quoted description names the field or method involved. The first failing lookup aborts
     * all later ones, so the activity is left only partly bound.
     */
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The local view is reused for every binding below, so each view that needs unbinding is
        // copied into its own field right after lookup.
        view = Utils.findRequiredView(source, R.id.et_account, "field 'etAccount' and method 'afterTextChanged'");
        target.etAccount = Utils.castView(view, R.id.et_account, "field 'etAccount'", ClearEditText.class);
        etAccountView = view;
        // Only afterTextChanged is forwarded for the account field; the other two callbacks do
        // nothing.
        accountWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(accountWatcher);
        view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'onTextChanged', and method 'afterTextChanged4password'");
        target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", ClearEditText.class);
        passwordView = view;
        // The password watcher forwards two callbacks: onTextChanged with its raw arguments, and
        // afterTextChanged to afterTextChanged4password, so the activity sees both the change
        // range and the final text.
        passwordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged4password(editable);
            }
        };
        ((TextView) view).addTextChangedListener(passwordWatcher);
        // The login, verification-code, code-login, zone, social-login, forgot-password and
        // language views all call the same target.OnClick and pass the clicked view, which is the
        // only thing distinguishing them there.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'OnClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", ImageButton.class);
        btnLoginView = view;
        // DebouncingOnClickListener suppresses further clicks until the current one has been
        // dispatched, so a fast double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'btnVerificationCode' and method 'OnClick'");
        target.btnVerificationCode = Utils.castView(view, R.id.btn_verification_code, "field 'btnVerificationCode'", TextView.class);
        btnVerificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verification_code_login, "field 'tvVerificationCodeLogin' and method 'OnClick'");
        target.tvVerificationCodeLogin = Utils.castView(view, R.id.tv_verification_code_login, "field 'tvVerificationCodeLogin'", TextView.class);
        tvVerificationCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These views are fetched and cast in one step and get no listener, so this object keeps
        // no reference to them and unbind only nulls them on the target.
        target.tvLoginError = Utils.findRequiredViewAsType(source, R.id.tv_login_error, "field 'tvLoginError'", TextView.class);
        // The layout id textView2 is bound to the field tvPSWOrCodeDes; renaming either side means
        // keeping this pairing in step.
        target.tvPSWOrCodeDes = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'tvPSWOrCodeDes'", TextView.class);
        target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        // The checked-change listener passes only the new isChecked state to checkedChanged, not
        // the button.
        view = Utils.findRequiredView(source, R.id.cb_password_switch, "field 'cbPasswordSwitch' and method 'checkedChanged'");
        target.cbPasswordSwitch = Utils.castView(view, R.id.cb_password_switch, "field 'cbPasswordSwitch'", CheckBox.class);
        passwordSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checkedChanged(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zone, "field 'rlZone' and method 'OnClick'");
        target.rlZone = Utils.castView(view, R.id.rl_zone, "field 'rlZone'", RelativeLayout.class);
        rlZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // view_code is stored as a plain View with no cast, so any view type under that id is
        // accepted.
        target.view_code = Utils.findRequiredView(source, R.id.view_code, "field 'view_code'");
        view = Utils.findRequiredView(source, R.id.tv_facebook_login, "field 'tvFacebookLogin' and method 'OnClick'");
        target.tvFacebookLogin = Utils.castView(view, R.id.tv_facebook_login, "field 'tvFacebookLogin'", ImageButton.class);
        tvFacebookLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvFacebookLast = Utils.findRequiredViewAsType(source, R.id.tv_facebook_last, "field 'tvFacebookLast'", ImageView.class);
        target.tvIpShow = Utils.findRequiredViewAsType(source, R.id.tv_ip_show, "field 'tvIpShow'", TextView.class);
        target.rl_main_info = Utils.findRequiredViewAsType(source, R.id.rl_main_info, "field 'rl_main_info'", RelativeLayout.class);
        // These two views are bound only for their click handler; the activity has no field for
        // them, so the view reference lives only in this object.
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'OnClick'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_langue, "method 'OnClick'");
        langueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's view fields drops its references to the views, and any later
        // access gets a NullPointerException rather than a stale view.
        target.etAccount = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.btnVerificationCode = null;
        target.tvVerificationCodeLogin = null;
        target.tvLoginError = null;
        target.tvPSWOrCodeDes = null;
        target.tvZone = null;
        target.tvExplain = null;
        target.cbPasswordSwitch = null;
        target.rlZone = null;
        target.view_code = null;
        target.tvFacebookLogin = null;
        target.tvFacebookLast = null;
        target.tvIpShow = null;
        target.rl_main_info = null;

        ((TextView) etAccountView).removeTextChangedListener(accountWatcher);
        // Each listener is removed before its view reference is dropped; the casts mirror those
        // used when the listener was added.
        accountWatcher = null;
        etAccountView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        passwordWatcher = null;
        passwordView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnVerificationCodeView.setOnClickListener(null);
        btnVerificationCodeView = null;
        tvVerificationCodeLoginView.setOnClickListener(null);
        tvVerificationCodeLoginView = null;
        ((CompoundButton) passwordSwitchView).setOnCheckedChangeListener(null);
        passwordSwitchView = null;
        rlZoneView.setOnClickListener(null);
        rlZoneView = null;
        tvFacebookLoginView.setOnClickListener(null);
        tvFacebookLoginView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        langueView.setOnClickListener(null);
        langueView = null;

        // Nulling target last marks the binding as cleared for the check at the top of unbind.
        this.target = null;
    }
}
