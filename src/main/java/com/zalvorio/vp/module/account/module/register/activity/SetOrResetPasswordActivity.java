/*
 * Lets a user choose a password after entering an account and zone, then finishes one of three
 * flows picked by the register_type intent extra. Flow 0 hands account, zone and password on to
 * UpdataUserInfoActivity. Flow 1 sends a reset request with the new-password field as the code.
 * Flow 2 binds a Facebook login to the phone account. Two text watchers keep the shared password
 * and confirmPassword fields current and enable Continue, and onViewClicked checks them before
 * picking a flow. A countdown shared by startCountdown, a Runnable and the handler field locks the
 * resend-code label for sixty seconds; it starts when the screen opens and again after each
 * resend, and onDestroy clears it.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import cn.smssdk.SMSSDK;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.account.module.register.api.RegisterApi;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.PasswordToggle;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Serves as the TextWatcher for etPassword itself, while etConfirmPassword gets an anonymous
 * watcher in onInitListeners.
 */
public class SetOrResetPasswordActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.title_view)
    MsgTitleView titleView;
    @BindView(R.id.cb_password_switch)
    CheckBox cbPasswordSwitch;
    @BindView(R.id.et_new_password)
    ClearEditText etPassword;
    @BindView(R.id.et_confirm_password)
    ClearEditText etConfirmPassword;
    @BindView(R.id.btn_continue)
    ImageButton btnContinue;
    @BindView(R.id.tv_set_password)
    TextView tvSetPassword;
    @BindView(R.id.cb_confirm_password_switch)
    CheckBox cbConfirmPasswordSwitch;
    @BindView(R.id.txt_two_line)
    TextView txtTwoLine;
    @BindView(R.id.tv_login_error)
    TextView tvLoginError;
    @BindView(R.id.tv_send_verification_code)
    TextView tvSendVerificationCode;
    @BindView(R.id.iv_error_tip_firsts)
    ImageView ivErrorTipFirst;
    @BindView(R.id.rl_verification_code_des)
    RelativeLayout rlVerificationCodeDes;
    @BindView(R.id.rl_verification_code_content)
    RelativeLayout rlVerificationCodeContent;
    /**
     * Seconds left before another code can be requested; it counts down from 60 to 0, and the
     * handler puts it back to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;
    /**
     * Created anew on each startCountdown call; the handler reposts it once a second, and
     * onDestroy uses it as the sign that a countdown was ever started.
     */
    private Runnable countdownRunnable;
    private RegisterApi registerModel;
    /**
     * Filled from the "mob_email" extra, and zone from the "zone" extra; zone may carry a leading
     * '+', which the resend path strips before use.
     */
    private String account;
    private String zone;
    /**
     * Trimmed text of etPassword; in flow 1 it is sent as the vcode argument of the reset request.
     */
    private String password;
    /**
     * 0, 1 or 2 from the register_type extra, defaulting to 0; it picks both the layout state and
     * what Continue does.
     */
    private int registerType;
    /**
     * Trimmed text of etConfirmPassword; it is the value checked and sent as the password in every
     * flow, and stays null until that field first changes.
     */
    private String confirmPassword;

    /**
     * Loads the font from assets on every call and applies it; the two password fields get it in
     * initData.
     */
    public void setCustomTypeface(TextView tv) {
        tv.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                "fonts/CenturyGothic.TTF"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password_layout;
    }


    @Override
    protected void initData() {
        // Continue stays off until a watcher sees usable input, and both watchers need a non-empty
        // confirmPassword, so onViewClicked never runs with it still null.
        btnContinue.setEnabled(false);
        registerModel = new RegisterApi();
        titleView.setLeftFinish(this);
        setCustomTypeface(etPassword);
        setCustomTypeface(etConfirmPassword);

    }


    @OnCheckedChanged(R.id.cb_password_switch)
    public void checkedChanged(boolean isChecked) {
        // Only the confirm field changes visibility here, and the font is set again afterwards so
        // the field keeps CenturyGothic in either mode.
        new PasswordToggle().setPasswordVisible(etConfirmPassword, isChecked);
        setCustomTypeface(etConfirmPassword);
    }


    /**
     * Shows the full count and disables the label at once, then posts the first tick with no
     * delay. Trace: the first tick drops 60 to 59 and shows 59s, and each later tick comes one
     * second after the previous one, so the label reaches 0 and re-enables about 59 seconds after
     * the start. Because the label stays disabled while counting, a click can only start a new
     * countdown after the old one has ended.
     */
    private void startCountdown() {
        tvSendVerificationCode.setText(countdownSeconds + "s");
        tvSendVerificationCode.setEnabled(false);
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                // Each tick only sends message 0 carrying the new count; the handler updates the
                // label and schedules the next tick.
                Message message = new Message();
                message.what = 0;
                message.arg1 = countdownSeconds;
                handler.sendMessage(message);
            }
        };
        handler.postDelayed(countdownRunnable, 0);
    }


    @OnClick({R.id.btn_continue, R.id.tv_send_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // isPasswordValid shows its own toast on failure, so nothing more is needed on
                // that path; a password containing whitespace is turned away with the psd_empty
                // message.
                if (isPasswordValid()) {
                    if (CommonUtils.containsWhitespace(confirmPassword)) {
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.psd_empty));
                    } else {
                        // Any registerType other than 0, 1 or 2 makes Continue do nothing.
                        if (registerType == 0) {
                            goToUpdateUserInfo();
                        } else if (registerType == 1) {
                            submitRegistration(account, zone, confirmPassword, password);
                        } else if (registerType == 2) {
                            loginWithFacebook();
                        }
                    }
                }
                break;
            case R.id.tv_send_verification_code:
                // A new code goes out as the first one did: by the server for +62, else by SMS.
                String zoneNumber = zone.replace("+", "");
                if ("62".equals(zoneNumber)) {
                    ModelFactory.getAccountModel().sendCaptcha(account, zoneNumber, this, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            ToastUtils.showToast(SetOrResetPasswordActivity.this, message);
                        }
                    });
                } else {
                    SMSSDK.getVerificationCode(zoneNumber, account);
                }
                // The countdown restarts whether or not the request succeeds, and the success
                // callback of the server path does nothing further.
                startCountdown();
                break;
        }
    }

    /**
     * Needs a current Facebook access token. Fetches the user's profile through a Graph me
     * request, then sends the phone account, zone, confirmPassword, the value 1 and the token to
     * bindThirdPartyPhone. On success the account is saved under "account" and StartMainActivity
     * opens. The loading dialog is dismissed only inside the bind callbacks.
     */
    private void loginWithFacebook() {
        LoadingDialog.showLoading(this);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        final String token = accessToken.getToken();
        final String userId = accessToken.getUserId();
        //使用Facebook SDK获取用户信息进行登录操作
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // When the Graph response carries no object, no bind request is made.
                        if (object != null) {
                            String facebook_id = object.optString("id");
                            String facebook_name = object.optString("name");
                            String facebook_sex = object.optString("gender");
                            String facebook_email = object.optString("email");
                            // Reads the nested picture.data.url entry of the profile.
                            String facebook_icon = object.optJSONObject("picture").optJSONObject("data").optString("url");
                            String facebook_language = object.optString("locale");

                            Log.i("LoginActivity", "object facebook : " + object.toString());

                            //通知后台facebook用户登录
                            ModelFactory.getAccountModel().bindThirdPartyPhone(account, zone, confirmPassword,
                                    1, token, SetOrResetPasswordActivity.this, new ResponseCallback() {
                                        @Override
                                        public void onSuccess(Object... objs) {
                                            LoadingDialog.dismissLoading();
                                            SharedPrefs.getDefault().putString2("account", account);
                                            IntentUtils.startActivity(SetOrResetPasswordActivity.this, StartMainActivity.class);
                                        }

                                        @Override
                                        public void onError(int code, String errorMsg) {
                                            ToastUtils.showToast(activity, errorMsg);
                                            LoadingDialog.dismissLoading();
                                        }
                                    });
                        }
                    }
                });

        // Lists the profile fields the me request should return; the callback reads id, name,
        // gender, email, picture and locale from them.
        Bundle parameters = new Bundle();
        parameters.putString(
                "fields",
                "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onInitListeners() {
        // Each field writes shared state that the other field's watcher reads, so whichever field
        // changed last decides the Continue state.
        etPassword.addTextChangedListener(this);
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLoginError.setVisibility(View.GONE);
                confirmPassword = s.toString().trim();

                // Flows 0 and 2 need only a confirm value of 8 to 16 chars; flow 1 also needs a
                // non-empty new-password field. Example: a 7-char confirm value keeps Continue
                // off, and an 8th char turns it on.
                if (registerType == 0 || registerType == 2) {
                    if (!TextUtils.isEmpty(confirmPassword) && confirmPassword.length() >= 8 && confirmPassword.length() <= 16) {
                        btnContinue.setEnabled(true);
                    } else {
                        btnContinue.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(confirmPassword)
                            && !TextUtils.isEmpty(password)
                            && confirmPassword.length() >= 8
                            && confirmPassword.length() <= 16) {
                        btnContinue.setEnabled(true);
                    } else {
                        btnContinue.setEnabled(false);
                    }
                }

                // Deleting inside afterTextChanged edits the Editable and fires this watcher again
                // with the shorter text, so removal repeats from the end until neither check
                // matches. Text with an invalid XML char loses its last two chars, and text with
                // Chinese loses its last one.
                if (CommonUtils.containsInvalidXmlChar(s.toString())) {
                    s.delete(s.length() - 2, s.length());
                } else {
                    if (CommonUtils.containsChinese(s.toString())) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        account = getIntent().getStringExtra("mob_email");
        zone = getIntent().getStringExtra("zone");
        // register_type defaults to 0 when the extra is absent.
        registerType = getIntent().getIntExtra("register_type", 0);
        updateViewsByRegisterType(registerType);

        // The countdown starts as soon as the screen opens, in every flow.
        startCountdown();
    }

    /**
     * Only flow 1 shows the verification-code content; flows 0 and 2 hide both code rows, and any
     * other value leaves the layout's own visibility.
     */
    private void updateViewsByRegisterType(int st) {
        switch (st) {
            case 1:
                tvSetPassword.setText(getString(R.string.set_your_password_and_verification_code));
                rlVerificationCodeDes.setVisibility(View.GONE);
                rlVerificationCodeContent.setVisibility(View.VISIBLE);
                break;
            case 0:
            case 2:
                tvSetPassword.setText(getString(R.string.set_your_password));
                rlVerificationCodeDes.setVisibility(View.GONE);
                rlVerificationCodeContent.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Watcher for etPassword: enables Continue when both fields are non-empty, without the 8-to-16
     * length rule the confirm watcher applies.
     */
    @Override
    public void afterTextChanged(Editable s) {
        password = s.toString().trim();
        tvLoginError.setVisibility(View.GONE);
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            btnContinue.setEnabled(false);
        } else {
            btnContinue.setEnabled(true);
        }
    }

    /**
     * The vcode parameter receives the password field from onViewClicked. On success objs[0] must
     * be an Integer user id. Only an id above 0 saves the account and switches to LoginActivity,
     * so 0 or a negative id leaves the screen as it is. Error code -13 opens the contact dialog,
     * and any other code shows the server message.
     */
    private void submitRegistration(final String account, String zone, final String psw, String vcode) {
        LoadingDialog.showLoading(this);
        registerModel.requestResetPassword(account, zone, psw, vcode,
                this, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... objs) {
                        LoadingDialog.dismissLoading();
                        int userId = (int) objs[0];
                        if (userId > 0) {
                            SharedPrefs.getDefault().putString2("account", account);
                            IntentUtils.switchToActivity(SetOrResetPasswordActivity.this, LoginActivity.class);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        LoadingDialog.dismissLoading();
                        if (i == -13) {
                            showContactUsDialog();
                        } else {
                            ToastUtils.showToast(SetOrResetPasswordActivity.this, s);
                        }
                    }
                });
    }

    /**
     * Passes the confirmed password on under "password", along with type "regist" and sIndex 1, to
     * the next screen.
     */
    private void goToUpdateUserInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("mob_email", account);
        bundle.putString("zone", zone);
        bundle.putString("password", confirmPassword);
        bundle.putString("type", "regist");
        bundle.putInt("sIndex", 1);
        IntentUtils.startActivity(this, UpdataUserInfoActivity.class, bundle);
    }

    /**
     * Accepts 8 to 16 chars that CommonUtils finds to mix letters and digits, and toasts
     * input_psw_error otherwise. Example: "abc12" has only 5 chars, so it fails before the mix
     * test runs.
     */
    private boolean isPasswordValid() {
        boolean flag;
        if (confirmPassword.length() >= 8 && confirmPassword.length() <= 16) {
            if (CommonUtils.isLettersAndDigitsMixed(confirmPassword)) {
                flag = true;
            } else {
                flag = false;
                ToastUtils.showToast(this, getString(R.string.input_psw_error));
            }
        } else {
            flag = false;
            ToastUtils.showToast(this, getString(R.string.input_psw_error));
        }
        return flag;
    }

    /**
     * Created during construction, so it uses that thread's looper. When a tick arrives with 0,
     * the count resets to 60 and the label shows send_code and becomes clickable again; otherwise
     * the same runnable is posted to run one second later. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                tvSendVerificationCode.setText(countdownSeconds + "s");
                if (countdownSeconds != 0) {
                    handler.postDelayed(countdownRunnable, 1000);
                } else {
                    countdownSeconds = 60;
                    tvSendVerificationCode.setText(getString(R.string.send_code));
                    tvSendVerificationCode.setEnabled(true);
                }
            }
            return false;
        }
    });

    /**
     * Both buttons send the user to LoginActivity; the right one also opens an email composer
     * through ACTION_SENDTO with a fixed subject and body.
     */
    private void showContactUsDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setRightText(getResources().getString(R.string.contact_us));
        dialog.setContentText(getResources().getString(R.string.contact_us_tip));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
                IntentUtils.switchToActivity(SetOrResetPasswordActivity.this, LoginActivity.class);
            }

            @Override
            public void onRightClick() {
                IntentUtils.switchToActivity(SetOrResetPasswordActivity.this, LoginActivity.class);
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:xx@support.example"));
                data.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
                data.putExtra(Intent.EXTRA_TEXT, "这是内容");
                startActivity(data);
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending tick and message so the countdown cannot touch views after the
        // screen is gone.
        if (countdownRunnable != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
