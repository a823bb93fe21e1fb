/*
 * Drives the first step of password recovery: the user enters an account identifier and can pick a
 * calling zone from CountryCodeActivity, and the account is checked with the server before a
 * verification code is sent. The text watcher keeps email current and enables the continue button
 * only for non-empty input, while onActivityResult keeps zoneCode and the picked row index. After
 * the server reports that the account exists and the user confirms the dialog, zone 62 gets an
 * email code through the account model and every other zone an SMS code through SMSSDK; either
 * success opens SetOrResetPasswordActivity with the identifier, the zone with its plus sign and
 * register type 1.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.module.account.module.register.api.RegisterApi;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.ToastUtils;

public class ForgotEmailPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.title_view)
    MsgTitleView titleView;
    @BindView(R.id.et_email_address)
    ClearEditText etEmailAddress;
    @BindView(R.id.tv_zone)
    TextView tvZone;
    @BindView(R.id.btn_continue)
    ImageButton btnContinue;
    @BindView(R.id.rl_zone)
    RelativeLayout rlZone;
    private RegisterApi registerApi;
    private String email;
    MessageDialog dialog;
    /**
     * Passed unchanged as the timeout argument of the registration check.
     */
    private int requestTimeout = 200;
    private int registerType = 2;
    /**
     * Kept with its leading plus; the plus is stripped only when choosing and sending the code.
     */
    private String zoneCode = "+86";
    /**
     * Index sent to and returned from the country picker; -1 highlights no row there.
     */
    private int selectedZonePosition = -1;
    private EventHandler smsEventHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emile_forgotpassword_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        btnContinue.setEnabled(false);
        titleView.setLeftFinish(this);
        registerApi = new RegisterApi();
        etEmailAddress.setText("");
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Removes the SMS callback, so a code result that arrives after the screen stops no longer
        // reaches this handler.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        etEmailAddress.setText("");
    }

    @Override
    protected void onInitListeners() {
        btnContinue.setOnClickListener(this);
        rlZone.setOnClickListener(this);
        etEmailAddress.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zone:
                Bundle bundle = new Bundle();
                bundle.putInt("position", selectedZonePosition);
                // Request code 100 is the one onActivityResult checks for the picked zone.
                IntentUtils.startActivityForResult(this, CountryCodeActivity.class, bundle, 100);
                break;
            case R.id.btn_continue:
                // Input with whitespace inside the trimmed text is refused with a toast; anything
                // else goes on to the account check.
                if (CommonUtils.containsWhitespace(email)) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.psd_empty));
                } else {
                    checkAccountRegistered();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's result with data is applied, and the position defaults to 0 if it is
        // absent.
        if (requestCode == 100 && data != null) {
            zoneCode = data.getStringExtra("country_code");
            selectedZonePosition = data.getIntExtra("position", 0);
            tvZone.setText(zoneCode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from s inside this callback fires the watcher again on the shortened text,
        // which updates email before the check below runs.
        email = s.toString().trim();
        if (CommonUtils.containsInvalidXmlChar(email)) {
            s.delete(s.length() - 2, s.length());
        } else if (CommonUtils.containsChinese(email)) {
            s.delete(s.length() - 1, s.length());
        }
        // The trimmed input decides, so "  " leaves the button disabled and "a" enables it.
        if (TextUtils.isEmpty(email)) {
            btnContinue.setEnabled(false);
        } else {
            btnContinue.setEnabled(true);
        }
    }

    private void checkAccountRegistered() {
        LoadingDialog.showLoading(this);
        new RegisterApi().requestRegisterCheck(email, zoneCode, requestTimeout, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... result) {
                LoadingDialog.dismissLoading();
                // The first result is an int count; any value above zero means the account exists
                // and leads to the confirmation dialog.
                int account_exist = (int) result[0];
                if (account_exist > 0) {
                    showSendCodeDialog();
                } else {
                    ToastUtils.showToast(ForgotEmailPasswordActivity.this, getResources().getString(R.string.mobile_number_no_register_tip));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(ForgotEmailPasswordActivity.this, message);
            }
        });
    }

    private void showSendCodeDialog() {
        dialog = new MessageDialog(this);
        dialog.setLeftText(activity.getResources().getString(R.string.cancel));
        dialog.setContentText(getResources().getString(R.string.forgot_email_send_code_tip) + email);
        dialog.showDialog();
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The zone is compared without its plus: "+62" becomes "62" and takes the email
                // path, while "+86" becomes "86" and takes SMS; the typed identifier is sent
                // either way.
                String zone = zoneCode.replace("+", "");
                LogUtils.log("发送信息:  ", zone + "," + email);
                if ("62".equals(zone)) {
                    sendEmailCode(email, zone);
                } else {
                    sendSmsCode(email, zone);
                }
            }
        });
    }

    /**
     * Asks the account model to send a code to the identifier; on success it moves on with the
     * field zoneCode, which still holds its plus, not the stripped parameter.
     */
    private void sendEmailCode(String emailAddress, String zoneCode) {
        ModelFactory.getAccountModel().sendCaptcha(emailAddress, zoneCode, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... result) {
                // Code sent: on to setting the new password, as after an SMS code.
                Bundle bundle = new Bundle();
                bundle.putString("mob_email", email);
                bundle.putString("zone", ForgotEmailPasswordActivity.this.zoneCode);
                bundle.putInt("register_type", 1);
                IntentUtils.startActivity(ForgotEmailPasswordActivity.this, SetOrResetPasswordActivity.class, bundle);
            }

            @Override
            public void onError(int errorCode, String message) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(ForgotEmailPasswordActivity.this, message);
            }
        });
    }

    private void sendSmsCode(String mobileNumber, String zoneCode) {
        // Any earlier handler is unregistered first, so repeated sends leave only one callback
        // registered with SMSSDK.
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // 解析返回结果
                Message msg = new Message();
                if (result == SMSSDK.RESULT_COMPLETE) {
                    LogUtils.log("短信:  ", "回调完成");
                    //提交验证码成功
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        LogUtils.log("短信:  ", "提交验证码成功");
                    }
                    //获取验证码成功
                    else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                        // A completed code request moves on just as the email path does, with the
                        // same three extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("mob_email", email);
                        bundle.putString("zone", ForgotEmailPasswordActivity.this.zoneCode);
                        bundle.putInt("register_type", 1);
                        IntentUtils.startActivity(ForgotEmailPasswordActivity.this, SetOrResetPasswordActivity.class, bundle);
                    }
                    //返回支持发送验证码的国家列表
                    else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        LogUtils.log("短信:  ", "返回支持发送验证码的国家列表");
                    }
                } else {
                    // Only RESULT_ERROR is shown to the user; other results that are not complete
                    // pass silently.
                    if (result == SMSSDK.RESULT_ERROR) {
                        LogUtils.log("短信:  ", "发送错误");
                        ToastUtils.showToast(ForgotEmailPasswordActivity.this, getString(R.string.account_code_send_failed));
                    }
                }
            }
        };
        // The handler is registered before the request, so the result of this getVerificationCode
        // call reaches it.
        SMSSDK.registerEventHandler(smsEventHandler);
        SMSSDK.getVerificationCode(zoneCode, mobileNumber);
    }
}
