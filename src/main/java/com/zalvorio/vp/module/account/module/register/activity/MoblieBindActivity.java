/*
 * Lets the user enter a phone number and password, pick a dialing code, request a verification
 * code, and submit the pair to the account model's register call. Two text watchers keep the phone
 * and password fields current and enable the next button only while both are non-empty after
 * trimming. Requesting a code sends dialing code 62 to the account model's sendCaptcha and any
 * other code to SMSSDK. It then starts a 60-second countdown driven by the handler field, which
 * reposts the countdown runnable once a second until the count reaches zero and then restores the
 * button. onDestroy clears pending handler work and the SMSSDK listener.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.IntentUtils;

public class MoblieBindActivity extends BaseActivity {
    @BindView(R.id.title_view)
    MsgTitleView titleView;

    @BindView(R.id.tv_set_password)
    TextView tvSetPassword;

    @BindView(R.id.tv_zone)
    TextView tvZone;

    @BindView(R.id.rl_zone)
    RelativeLayout rlZone;

    @BindView(R.id.et_account)
    ClearEditText etAccount;

    @BindView(R.id.et_password)
    ClearEditText etPassword;

    @BindView(R.id.view_code)
    View viewCode;

    @BindView(R.id.btn_verification_code)
    TextView btnVerificationCode;

    @BindView(R.id.cb_password_switch)
    CheckBox cbPasswordSwitch;

    @BindView(R.id.account_info_layout)
    LinearLayout accountInfoLayout;

    @BindView(R.id.btn_next)
    ImageButton btnNext;

    /**
     * Index of the last picked country-list entry, passed to CountryCodeActivity as position; it
     * is -1 until a result comes back, and then holds the returned position, or 0 if the result
     * has none.
     */
    private int countryPosition = -1;
    /**
     * Dialing code with its plus sign: it is shown in tvZone and sent to register as is, and the
     * plus is stripped before a code is requested.
     */
    private String countryCode = "+62";

    /**
     * Trimmed contents of the two inputs, kept current by the text watchers; both start as empty
     * strings rather than null, so the isEmpty checks and the register call have a value before
     * anything is typed.
     */
    private String phone = "";
    private String password = "";
    private Runnable countdownRunnable;
    /**
     * Seconds left on the send-code countdown and also the button's text; countdownRunnable
     * decrements it, and the handler resets it to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;
    /**
     * Current SMSSDK listener, kept so a new request can unregister the previous one and onDestroy
     * can remove it.
     */
    private EventHandler smsEventHandler;


    @Override
    protected void initViews() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.moblie_bind;
    }

    @Override
    protected void initData() {
        tvZone.setText(countryCode);
        // Next starts disabled because only the text watchers enable it, once both fields have
        // text.
        btnNext.setEnabled(false);
        titleView.setLeftFinish(this);
        titleView.setRightImage(R.mipmap.bind_mob_skip);
        // The right-hand title icon skips binding and opens StartMainActivity directly.
        titleView.setRightIvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.start(MoblieBindActivity.this, StartMainActivity.class);
            }
        });


    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher updates only its own field but checks both, so the button follows
                // the latest text of the two inputs; for example, phone "812" with an empty
                // password keeps it disabled.
                phone = s.toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = s.toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    @OnClick({R.id.rl_zone, R.id.btn_verification_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_zone:
                selectCountryCode();
                break;
            case R.id.btn_verification_code:
                sendVerificationCode();
                break;
            case R.id.btn_next:
                bindAccount();
                break;
        }
    }

    /**
     * Shows a loading dialog and registers with type 1; both callbacks dismiss the dialog before
     * acting on the result.
     */
    private void bindAccount() {
        LoadingDialog.showLoading(this);
        ModelFactory.getAccountModel().register(phone, password, countryCode,
                1, this, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... response) {
                        LoadingDialog.dismissLoading();
                        // Bound: on to the first screen, as after skipping.
                        IntentUtils.start(MoblieBindActivity.this, StartMainActivity.class);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialog.dismissLoading();
                        // Error code -10 is the only error that is not shown as a toast: it
                        // forwards the phone under the mob_email key, the zone, and register_type
                        // 2 to SetOrResetPasswordActivity.
                        if (code == -10) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mob_email", phone);
                            bundle.putString("zone", countryCode);
                            bundle.putInt("register_type", 2);
                            IntentUtils.start(MoblieBindActivity.this, SetOrResetPasswordActivity.class, bundle);

                        } else {
                            ToastUtils.showToast(activity, msg);
                        }
                    }
                });


    }

    /**
     * Opens the country list with request code 100, so the pick comes back through
     * onActivityResult.
     */
    private void selectCountryCode() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", countryPosition);
        IntentUtils.startForResult(this, CountryCodeActivity.class, bundle, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the result carries data, the returned code and position replace the current ones and
        // tvZone is refreshed; when no Intent comes back, the previous code stays.
        if (requestCode == 100 && data != null) {
            countryCode = data.getStringExtra("country_code");
            countryPosition = data.getIntExtra("position", 0);
            tvZone.setText(countryCode);
        }
    }


    /**
     * Does nothing until a phone number has been typed; otherwise it disables the code button,
     * shows the count, hides viewCode and sends the request before the countdown starts.
     */
    private void sendVerificationCode() {
        final String phone = this.phone;
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        btnVerificationCode.setEnabled(false);
        btnVerificationCode.setText(countdownSeconds + "s");
        btnVerificationCode.setEnabled(false);
        btnVerificationCode.setTextColor(getColorCompat(R.color.dark_white_color));
        viewCode.setVisibility(View.GONE);
        // Stripping the plus picks the route: +62 becomes 62 and goes to sendCaptcha, while +1
        // becomes 1 and goes to SMSSDK.
        final String code = countryCode.replace("+", "");
        LogUtils.log("发送信息:  ", code + "," + phone);
        if ("62".equals(code)) {
            requestVoiceCode(phone, code);
        } else {
            requestSmsCode(phone, code);
        }
        // The runnable only decrements the count and messages the handler; posting it with no
        // delay drops the display from 60s to 59s at once, and handleMessage reposts it every 1000
        // ms.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                Message message = new Message();
                message.what = 0;
                message.arg1 = countdownSeconds;
                handler.sendMessage(message);
            }
        };
        handler.postDelayed(countdownRunnable, 0);
    }


    /**
     * Unregistering any earlier listener before registering a new one keeps repeated sends from
     * stacking listeners; the code is then requested with the dial code stripped of its plus.
     */
    private void requestSmsCode(String phone, String code) {

        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                // Completion is only logged, and a code request also prints the callback data; an
                // error tells the user.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    LogUtils.log("短信:  ", "回调完成");
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        LogUtils.log("短信:  ", "提交验证码成功");

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        System.out.println("短信数据回调：" + data.toString());
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        //返回支持发送验证码的国家列表
                        LogUtils.log("短信:  ", "返回支持发送验证码的国家列表");
                    }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    LogUtils.log("短信:  ", "发送错误" + result);
                    ToastUtils.showToast(MoblieBindActivity.this, getString(R.string.account_code_send_failed));
                    //发送错误
                }
            }
        };
        //注册监听
        SMSSDK.registerEventHandler(smsEventHandler);
        SMSSDK.getVerificationCode(countryCode.replace("+", ""), phone);


    }

    /**
     * Requests the code through the account model; success does nothing, because the countdown is
     * already running, and an error dismisses any loading dialog and shows the returned message.
     */
    private void requestVoiceCode(String phone, String code) {

        ModelFactory.getAccountModel().sendCaptcha(phone, code, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... response) {

            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(MoblieBindActivity.this, msg);
            }
        });


    }


    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the countdown from firing after the activity ends, and
        // unregistering stops SMSSDK from calling the listener afterwards.
        handler.removeCallbacksAndMessages(null);
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        super.onDestroy();
    }

    /**
     * Created without a Looper, so it uses the looper of the thread that builds the activity,
     * normally the main thread, which lets it update views. Each what-0 message shows the count
     * and, while the count is above 0, reposts the runnable a second later; at 0 it clears pending
     * work, resets the count to 60, and restores the button's text, colour and enabled state and
     * shows viewCode again.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // The check covers a tick that arrives after unbind has set the view fields to
                // null.
                if (btnVerificationCode != null) {
                    btnVerificationCode.setText(countdownSeconds + "s");
                }
                if (countdownSeconds != 0) {
                    handler.postDelayed(countdownRunnable, 1000);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    countdownSeconds = 60;
                    btnVerificationCode.setText(activity.getResources().getString(R.string.send_code));
                    viewCode.setVisibility(View.VISIBLE);
                    btnVerificationCode.setTextColor(getColorCompat(R.color.send_code_color));
                    btnVerificationCode.setEnabled(true);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden here.
            return false;
        }
    });
}
