/*
 * Runs the login screen, which offers four routes: password login, SMS-code login, Facebook login,
 * and silent token login for a user whose info is already saved. Button clicks, text watchers and
 * the mode toggle set the shared fields account, password, passwordLogin and useSavedUser, and
 * requestLogin reads them to pick the account-model call. Every call reports back through
 * loginCallback. Success parses the reply and opens the main screen. Error codes 1000, 1002 and
 * 1003 enter a retry chain in handler that steps through the primary, backup, IP and then
 * CDN-listed server addresses. The same handler drives the one-second countdown on the code
 * button.
 */
package com.zalvorio.vp.module.account.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.base.bean.CdnInfo;
import com.zalvorio.vp.callback.ValueCallback;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpUtils;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.customview.dialog.SingleButtonDialog;
import com.zalvorio.vp.customview.popup.ListSelectPopup;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.WebViewActivity;
import com.zalvorio.vp.module.account.LoginInfoParser;
import com.zalvorio.vp.module.account.LoginRecordManager;
import com.zalvorio.vp.module.account.module.register.activity.CountryCodeActivity;
import com.zalvorio.vp.module.account.module.register.activity.ForgotEmailPasswordActivity;
import com.zalvorio.vp.module.account.module.register.activity.MoblieBindActivity;
import com.zalvorio.vp.module.account.module.register.activity.SetOrResetPasswordActivity;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.service.TimeTaskService;
import com.zalvorio.vp.utils.ClickFilter;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LocaleUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.PasswordToggle;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_facebook_last)
    ImageView tvFacebookLast;
    private String lastAccount;

    /**
     * Single Butterknife click entry for the zone picker, code request, mode toggle, forgot
     * password, login, Facebook and language buttons; the switch dispatches on the clicked view's
     * id.
     */
    @OnClick({R.id.rl_zone, R.id.btn_verification_code, R.id.btn_login, R.id.tv_verification_code_login, R.id.tv_facebook_login, R.id.tv_forgot_password, R.id.iv_langue})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_zone:
                openZonePicker();
                break;
            case R.id.btn_verification_code:    //获取验证码
                requestVerificationCode();
                break;
            case R.id.tv_verification_code_login:   //验证码登录
                toggleLoginMode();
                break;
            case R.id.tv_forgot_password:
                Bundle b = new Bundle();
                IntentUtils.startActivity(this, ForgotEmailPasswordActivity.class, b);
                break;
            case R.id.btn_login:
                // The previous error text is hidden before each attempt. ClickFilter drops rapid
                // repeat taps so that only one login request starts per burst.
                tvLoginError.setVisibility(View.GONE);
                if (!ClickFilter.isFastClick()) {
                    // Passes both the remembered account and the typed text, because the field may
                    // show a masked copy of the remembered account rather than what the user
                    // typed.
                    loginWithAccount(lastAccount, accountInput);
                }
                break;
            case R.id.tv_facebook_login:
                // Logs out of the Facebook SDK first so the next call starts a new login instead
                // of reusing the current access token; the result arrives in the callback
                // registered in onInitListeners.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(
                        this,
                        Arrays.asList("public_profile", "email", "user_gender", "user_birthday"));
                break;
            case R.id.iv_langue:
                String[] languages = getResources().getStringArray(R.array.setting_list);
                languagePopup = new ListSelectPopup(this, languages, languageItemListener);
                // When the popup reports a result, the activity stack is told the language changed
                // and onCreate is run again to rebuild the views. The screen then returns to
                // SMS-code mode with the login button disabled, because the rebuilt fields start
                // empty.
                languagePopup.toggleShowing(getWindow().getDecorView(), new ValueCallback() {
                    @Override
                    public void onResult(Object result) {
                        ActivityStack.getInstance().onLanguageChanged(LoginActivity.this);
                        LoginActivity.this.onCreate(null);
                        passwordLogin = false;
                        LoginActivity.this.btnLogin.setEnabled(false);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
    }

    @Override
    protected void initData() {
        // Auto-login is attempted only when both an in-memory current user and a non-empty
        // "userinfo" entry exist. resetServerUrl blanks that entry, so a failed chain stops the
        // next launch from trying the token again.
        UserBean user = TApplication.getCurrentUser();
        SharedPrefs sharedPrefs = SharedPrefs.getDefault();
        String user_json = sharedPrefs.getString("userinfo", "");
        if (user != null && !TextUtils.isEmpty(user_json)) {
            uid = String.valueOf(user.getUid());
            if (!TextUtils.isEmpty(uid)) {
                // useSavedUser sends requestLogin down the loginByToken branch. The main form
                // stays invisible while that runs and is shown again by resetServerUrl if the
                // chain fails.
                useSavedUser = true;
                rl_main_info.setVisibility(View.INVISIBLE);
                requestLogin();
            }
        } else {
            LoginSession.reset();
        }
        etPassword.setClearIconVisible(false);
        setupExplainLink();
        btnLogin.setEnabled(false);
        // The zone label starts from the field default "+62" until the country picker returns
        // another code.
        tvZone.setText(zoneCode);
    }

    /**
     * Turns part of the explanation text into a tappable link that opens the privacy policy. The
     * span starts one character after the first "》" and ends just before the first ",". For
     * example, with "》" at index 4 and "," at index 10, characters 5 to 9 become the link. The
     * text must contain both characters, with the comma after the bracket, for the range to be
     * valid.
     */
    private void setupExplainLink() {
        String mexplain = tvExplain.getText().toString().trim();
        int start = org.apache.commons.lang3.StringUtils.indexOf(mexplain, "》", 0) + 1;
        int end = org.apache.commons.lang3.StringUtils.indexOf(mexplain, ",", 0);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(tvExplain.getText().toString());
        //点击字体变色
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String privURL = LoginLinks.getPrivacyPolicyLink();
                LoginActivity.this.openPrivacyPolicy(privURL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);//可以设置显示的颜色和下划线
                ds.setColor(getColorCompat(R.color.color_73DAD9));    //设置文字颜色
                ds.setUnderlineText(false);      //去除下划线
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tvExplain.setMovementMethod(LinkMovementMethod.getInstance());//使点击事件生效
        tvExplain.setText(style);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "last used" badge on the Facebook button follows the login_facebook flag. A Facebook
        // success sets the flag, and an account login clears it.
        boolean b = SharedPrefs.getDefault().getBoolean("login_facebook", false);
        tvFacebookLast.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        // Re-read on every resume so the field reflects the account saved by the latest successful
        // login. The stored value is kept in full; only the displayed copy is masked.
        lastAccount = SharedPrefs.getDefault().getString("account", "");
        fillAccountField(lastAccount);
    }

    /**
     * Shows the remembered account with some characters starred. E-mail addresses are masked
     * before "@", and other accounts, such as phone numbers, are masked in the middle. The cursor
     * is put at the end. Both the login path and the code request detect the "*" and use the full
     * stored value instead.
     */
    private void fillAccountField(String lastAccount) {
        if (!TextUtils.isEmpty(lastAccount)) {
            String maskedAccount;
            if (lastAccount.contains("@")) {
                maskedAccount = CommonUtils.maskBeforeKeyword(lastAccount, "@");
            } else {
                maskedAccount = CommonUtils.maskMiddleChars(lastAccount);
            }
            etAccount.setText(maskedAccount);
            etAccount.setSelection(maskedAccount.length());
        }
    }

    @Override
    protected void initViews() {
        // At most one session-ended dialog is shown, and app_is_out takes precedence over
        // time_log_out. Each flag is cleared only when the user confirms its dialog.
        boolean appIsOut = SharedPrefs.getDefault().getBoolean("app_is_out", false);
        boolean timeLogOut = SharedPrefs.getDefault().getBoolean("time_log_out", false);
        if (appIsOut) {
            showAppOutDialog();
        } else if (timeLogOut) {
            showTimeLogoutDialog();
        }
        if(TApplication.getInstance().isMarqueeVisible()){
            showAccountSigningDialog();
        }
    }

    @Override
    protected void onInitListeners() {
        // Pressing delete while the field holds a masked account clears the whole field, because
        // editing a starred copy character by character can never give a usable account. Returning
        // false lets the key continue to the normal handling.
        etAccount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && ((TextView) view).getText().toString().trim().contains("*")) {
                    ((TextView) view).setText("");
                }
                return false;
            }
        });

        // The callback manager only receives Facebook results because onActivityResult forwards
        // every result to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.i(TAG, "callbackManager facebook : " + loginResult.getAccessToken().getUserId());
                        SharedPrefs.getDefault().putBoolean2("login_facebook", true);

                        String uid = loginResult.getAccessToken().getUserId();
                        String access_token = loginResult.getAccessToken().getToken();
                        LoadingDialog.showLoading(LoginActivity.this);
                        // Type 1 marks this third-party login as Facebook; the same value is
                        // passed when registering in requestFacebookProfile. On success the
                        // remembered lastAccount is stored again rather than any Facebook id.
                        ModelFactory.getAccountModel().loginThirdParty(1, uid, access_token, "",
                                LoginActivity.this, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(Object... params) {
                                        LoadingDialog.dismissLoading();
                                        handleLoginSuccess(params[0], lastAccount);
                                    }

                                    @Override
                                    public void onError(int code, String s) {
                                        // Code -4 means the Facebook account still needs
                                        // registering here. The loading dialog stays up while the
                                        // profile is fetched, and the register callback later
                                        // dismisses it.
                                        if (code == -4) {
                                            requestFacebookProfile();
                                        } else {
                                            LoadingDialog.dismissLoading();
                                            ToastUtils.showToast(LoginActivity.this, s);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "callbackManager facebook : 取消 ");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.i(TAG, "callbackManager facebook : " + error.toString());
                    }
                });
    }

    /**
     * Asks the Graph API for the current user's profile with the token from the login that has
     * just finished, then registers a new account using the profile's name and picture URL. On
     * success it records the login and opens the mobile-binding screen instead of the main screen.
     * The Graph call runs asynchronously, and the register call is made from inside its completion
     * callback.
     */
    private void requestFacebookProfile() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        String auth_uid = accessToken.getUserId();
        String access_token = accessToken.getToken();
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            object.optString("id");
                            String name = object.optString("name");
                            object.optString("gender");
                            object.optString("email");
                            JSONObject picture = object.optJSONObject("picture");
                            // Reads the picture URL nested under picture.data; the requested
                            // fields list includes picture so that this object is present in the
                            // response.
                            JSONObject data = picture.optJSONObject("data");
                            String headpic = data.optString("url");
                            object.optString("locale");
                            Log.i(TAG, "object facebook : " + object.toString());
                            ModelFactory.getAccountModel().registerThirdParty("", "", "", "0", name, headpic, 1, auth_uid, access_token, "", LoginActivity.this, new ResponseCallback() {
                                @Override
                                public void onSuccess(Object... params) {
                                    LoadingDialog.dismissLoading();
                                    saveLoginRecord(TApplication.getCurrentUser().getUid() + "");
                                    IntentUtils.startActivity(LoginActivity.this, MoblieBindActivity.class);
                                }

                                @Override
                                public void onError(int code, String s) {
                                    ToastUtils.showToast(activity, s);
                                    LoadingDialog.dismissLoading();
                                }
                            });
                        }
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields",
                "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Backup server addresses taken from the downloaded server-info file; they are used by the
     * last stage of the retry chain.
     */
    private List<String> cdnDomains;

    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.et_password)
    ClearEditText etPassword;

    @BindView(R.id.btn_verification_code)
    TextView btnVerificationCode;
    @BindView(R.id.tv_verification_code_login)
    TextView tvVerificationCodeLogin;
    @BindView(R.id.btn_login)
    ImageButton btnLogin;
    @BindView(R.id.cb_password_switch)
    CheckBox cbPasswordSwitch;

    @BindView(R.id.rl_main_info)
    RelativeLayout rl_main_info;

    @BindView(R.id.tv_facebook_login)
    ImageButton tvFacebookLogin;

    @BindView(R.id.tv_zone)
    TextView tvZone;
    /**
     * Trimmed text of the account field, updated after every change. It may hold a masked value,
     * which is detected by its "*".
     */
    private String accountInput = "";
    /**
     * Seconds left on the code-button countdown. It is reset to 60 when the countdown ends or the
     * mode is switched.
     */
    private int countdownSeconds = 60;
    private Runnable countdownRunnable;// 验证码倒计时
    private EventHandler smsEventHandler; // 事件接口
    /**
     * False means SMS-code login and true means password login; requestLogin and
     * navigateToResetPassword both branch on it.
     */
    private boolean passwordLogin = false;

    @BindView(R.id.textView2)
    TextView tvPSWOrCodeDes;
    @BindView(R.id.view_code)
    View view_code;
    @BindView(R.id.tv_login_error)
    TextView tvLoginError;
    @BindView(R.id.rl_zone)
    RelativeLayout rlZone;
    /**
     * Last list position chosen in the country picker. The value -1 is sent on the first open,
     * before any choice has been made.
     */
    private int zonePosition = -1;
    private String zoneCode = "+62";
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    private String uid;
    /**
     * Set by initData for token auto-login and cleared by validatePasswordAndLogin, so a manual
     * attempt always uses the typed credentials.
     */
    private boolean useSavedUser = false;

    /**
     * 切换语言弹出框
     */
    private ListSelectPopup languagePopup;
    /**
     * Maps list position 0 to language value 1 and position 1 to value 3 for LocaleUtils; other
     * positions change nothing locally, but the server sync still runs.
     */
    ListSelectPopup.OnListItemSelectedListener languageItemListener = new ListSelectPopup.OnListItemSelectedListener() {
        @Override
        public void onItemSelected(int position, String item) {
            switch (position) {
                case 0:
                    LocaleUtils.switchLanguage(LoginActivity.this, 1, languagePopup.getDismissListener());
                    break;
                case 1:
                    LocaleUtils.switchLanguage(LoginActivity.this, 3, languagePopup.getDismissListener());
                    break;
                default:
                    break;
            }
            syncLanguageSetting();
        }
    };

    /**
     * Reports the language change to the server and ignores the result in both directions, so a
     * failed sync does not affect the screen.
     */
    private void syncLanguageSetting() {
        ModelFactory.getMineModel().updateUserLang(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {

            }

            @Override
            public void onError(int code, String s) {

            }
        });
    }

    /**
     * Shared result handler for all three requestLogin branches. Success always uses the account
     * field set by the last manual attempt. Codes 1000, 1002 and 1003 are treated as connection
     * failures and turned into handler message 1003, which starts the next retry step. Every other
     * code ends the attempt through handleLoginError.
     */
    ResponseCallback loginCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object... params) {
            LoadingDialog.dismissLoading();
            handleLoginSuccess(params[0], account);
        }

        @Override
        public void onError(int code, String s) {
            switch (code) {
                case 1000:
                case 1003:
                case 1002:
                    // Routing through the handler makes each retry step run on the main thread, in
                    // the same place as the CDN results from fetchServerInfo.
                    Message msg = new Message();
                    msg.what = 1003;
                    msg.obj = s;
                    handler.sendMessage(msg);
                    break;
                default:
                    handleLoginError(code, s, account);
                    break;
            }
        }
    };

    /**
     * Records a logged-in entry of type 2 for the given uid. The shared static sequence is
     * incremented before saving, so each record gets the next number.
     */
    public void saveLoginRecord(String uid) {
        LoginRecordManager.LoginRecord loginRecord = new LoginRecordManager.LoginRecord();
        loginRecord.type = 2;
        loginRecord.account = uid;
        loginRecord.loggedIn = true;
        LoginRecordManager.sequence++;
        LoginRecordManager.getInstance().save(getApplicationContext(), LoginRecordManager.sequence, loginRecord);
    }


    /**
     * 打开选择区域页面
     */
    private void openZonePicker() {
        Bundle b = new Bundle();
        b.putInt("position", zonePosition);
        // Request code 100 is matched in onActivityResult, which reads back the chosen country
        // code and position.
        IntentUtils.startActivityForResult(this, CountryCodeActivity.class, b, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook login results must reach the callback manager first, or the FacebookCallback
        // registered in onInitListeners never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent (for example when the picker is closed without a choice) leaves the
        // current zone unchanged.
        if (requestCode == 100 && data != null) {
            zoneCode = data.getStringExtra("country_code");
            zonePosition = data.getIntExtra("position", 0);
            tvZone.setText(zoneCode);
        }
    }

    /**
     * Picks the number to send a code to: the remembered full account when the field shows a
     * masked copy, or otherwise the typed text; an empty field does nothing. It then starts the
     * countdown. The zone is sent without "+". Zone 62 asks the app server for the code, and any
     * other zone uses the SMS SDK.
     */
    private void requestVerificationCode() {
        String verifyNumber = "";
        if (!TextUtils.isEmpty(accountInput) && accountInput.contains("*")) {
            verifyNumber = lastAccount;
        } else if (!TextUtils.isEmpty(accountInput)) {
            verifyNumber = accountInput;
        }

        if (!TextUtils.isEmpty(verifyNumber)) {
            btnVerificationCode.setText(countdownSeconds + "s");
            btnVerificationCode.setEnabled(false);
            btnVerificationCode.setTextColor(getColorCompat(R.color.dark_white_color));
            view_code.setVisibility(View.GONE);// 先不显示
            final String handZoneCode = zoneCode.replace("+", "");// 去除+
            LogUtils.log("发送信息:  ", handZoneCode + "," + verifyNumber);
            if (!"62".equals(handZoneCode)) {
                requestCodeViaSmsSdk(verifyNumber, handZoneCode);
            } else {
                requestCodeFromServer(verifyNumber, handZoneCode);
            }
            // The runnable only decrements and posts message 0; the handler shows the value and
            // reposts the runnable every 1000 ms. For example, "60s" appears at once, then 59
            // after the first immediate run, and so on until 0 restores the button.
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = countdownSeconds;
                    handler.sendMessage(msg);
                }
            };
            handler.postDelayed(countdownRunnable, 0);
        }
    }

    /**
     * 请求短信SDK获取验证码
     *
     * @param verifyNumber
     * @param handZoneCode
     */
    private void requestCodeViaSmsSdk(final String verifyNumber, final String handZoneCode) {
        Log.i(TAG, "Appkey = " + MobSDK.getAppkey());
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        smsEventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                if (result == SMSSDK.RESULT_COMPLETE) {
                    LogUtils.log("短信:  ", "回调完成");
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        LogUtils.log("短信:  ", "提交验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        System.out.println("短信数据回调：" + data.toString());
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        LogUtils.log("短信:  ", "返回支持发送验证码的国家列表");
                    }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    LogUtils.log("短信:  ", "发送错误" + result);
                    ToastUtils.showToast(LoginActivity.this, getString(R.string.account_code_send_failed));
                }
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler);
        SMSSDK.getVerificationCode(handZoneCode, verifyNumber);
    }

    /**
     * 向服务器请求验证码
     *
     * @param verifyNumber
     * @param handZoneCode
     */
    private void requestCodeFromServer(String verifyNumber, String handZoneCode) {
        ModelFactory.getAccountModel().sendCaptcha(verifyNumber, handZoneCode, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
            }

            @Override
            public void onError(int code, String s) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(LoginActivity.this, s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message and callback stops the countdown and any queued retry
        // step from touching views after the activity is destroyed.
        if (countdownRunnable != null) {
            handler.removeCallbacksAndMessages(null);
        }
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    /**
     * 账号登录
     */
    private void loginWithAccount(String lastAccount, String currentAccount) {
        SharedPrefs.getDefault().putBoolean2("login_facebook", false);
        if (!TextUtils.isEmpty(currentAccount) && currentAccount.contains("*")) {
            validatePasswordAndLogin(lastAccount);
        } else {
            validatePasswordAndLogin(currentAccount);
        }
    }

    @BindView(R.id.tv_ip_show)
    TextView tvIpShow;

    CallbackManager callbackManager;

    /**
     * etAccount随着用户输入信息进行change，限制输入字符并更新按钮状态
     *
     * @param editable
     */
    @OnTextChanged(value = R.id.et_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        accountInput = editable.toString().trim();
        if (CommonUtils.containsInvalidXmlChar(editable.toString())) {
            // An invalid XML character removes the last two characters, and a Chinese character
            // removes the last one. Both assume the offending character was the latest one typed.
            editable.delete(editable.length() - 2, editable.length());
        } else if (CommonUtils.containsChinese(editable.toString())) {
            editable.delete(editable.length() - 1, editable.length());
        }
        if (!TextUtils.isEmpty(accountInput) && !TextUtils.isEmpty(passwordValue)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
        if (!TextUtils.isEmpty(accountInput)) {
            btnVerificationCode.setEnabled(true);
        } else {
            btnVerificationCode.setEnabled(false);
        }
    }

    /**
     * Trimmed content of the password field, holding either the password or the SMS code depending
     * on the mode.
     */
    private String passwordValue;

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every keystroke so that the login button follows the password field live; the
        // account half of the check comes from accountInput.
        passwordValue = charSequence.toString().trim();
        if (!TextUtils.isEmpty(accountInput) && !TextUtils.isEmpty(passwordValue)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * etPassword随着用户输入信息进行change，限制输入字符
     *
     * @param editable
     */
    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged4password(Editable editable) {
        if (CommonUtils.containsInvalidXmlChar(editable.toString())) {
            editable.delete(editable.length() - 2, editable.length());
        } else if (CommonUtils.containsChinese(editable.toString())) {
            editable.delete(editable.length() - 1, editable.length());
        }
    }

    /**
     * 验证码模式，密码模式 转换
     * btnVerificationCode,tvVerificationCodeLogin 让其变化
     */
    private boolean verificationMode;
    /**
     * Loads the Tahoma font from assets and applies it to the given view. It is called after every
     * change to the password field's visibility.
     */
    public void applyTahomaFont(TextView textView) {
        Typeface tahomaTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/tahoma.ttf");
        textView.setTypeface(tahomaTypeface);
    }
    /**
     * Switches between SMS-code mode and password mode and clears the field in both directions.
     * Entering code mode stops any running countdown and resets it to 60, so a new code can be
     * requested right away. Code mode shows the input in plain text, and password mode hides it.
     */
    private void toggleLoginMode() {
        etPassword.setText("");
        if (verificationMode) {
            //验证码模式
            tvVerificationCodeLogin.setText(getString(R.string.password_login));
            etPassword.setHint(getString(R.string.input_verification_code));
            btnLogin.setImageResource(R.drawable.btn_login_or_regsit_select);
            btnVerificationCode.setVisibility(View.VISIBLE);
            cbPasswordSwitch.setVisibility(View.GONE);
            if (countdownRunnable != null) {
                handler.removeCallbacksAndMessages(null);
            }
            countdownSeconds = 60;
            btnVerificationCode.setEnabled(true);
            etPassword.setClearIconVisible(false);
            btnVerificationCode.setText(getString(R.string.send_code));
            passwordLogin = false;
            view_code.setVisibility(View.VISIBLE);
        } else {
            //密码模式
            tvVerificationCodeLogin.setText(getString(R.string.verification_code_sign_in));
            btnLogin.setImageResource(R.drawable.btn_login_select);
            etPassword.setHint(getString(R.string.hint_input_password));
            btnVerificationCode.setVisibility(View.GONE);
            cbPasswordSwitch.setVisibility(View.VISIBLE);
            etPassword.setClearIconVisible(true);
            passwordLogin = true;
            view_code.setVisibility(View.GONE);
        }

        PasswordToggle toggle = new PasswordToggle();
        // The field is visible in code mode and hidden in password mode, because the argument is
        // the opposite of passwordLogin.
        toggle.setPasswordVisible(etPassword,!passwordLogin);
        applyTahomaFont(etPassword);
        verificationMode = !verificationMode;
    }

    private String account;
    private String password;

    /**
     * 请求接口验证登录
     *
     * @param abstract_uidAccount
     */
    private void validatePasswordAndLogin(String abstract_uidAccount) {
        String mPassword = etPassword.getText().toString().trim();
        account = abstract_uidAccount;
        password = mPassword;
        if (password.contains(" ")) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_psw_error));
        }
        else {

            useSavedUser = false;
            LoadingDialog.showLoading(this);
            requestLogin();//执行登录
        }
    }

    /**
     * checkbox功能，密码可视
     *
     * @param isChecked
     */
    @OnCheckedChanged(R.id.cb_password_switch)
    public void checkedChanged(boolean isChecked) {
        PasswordToggle toggle = new PasswordToggle();
        toggle.setPasswordVisible(etPassword,isChecked);
        applyTahomaFont(etPassword);
    }

    /**
     * Opens the in-app web view with the privacy-policy address and a localized title.
     */
    private void openPrivacyPolicy(String privURL) {
        Bundle b = new Bundle();
        b.putString("web_url", privURL);
        b.putString("web_title", getString(R.string.priv_poli));
        IntentUtils.startActivity(this, WebViewActivity.class, b);
    }

    private static final String VERSION_URL = "https://cdn.example/media/SERVER_INFO/server_ynpk.dat";
    /**
     * Retry counters for the 1003 chain. primaryRetry starts at 1 and moves while below 3, which
     * gives two more tries on the current address. The backup and IP counters start at 0 and allow
     * three tries each.
     */
    private int primaryRetry = 1;
    private int secondaryRetry = 0;
    private int tertiaryRetry = 0;
    /**
     * Allows one download of the server-info file per chain; resetServerUrl sets it back to true.
     */
    private boolean fallbackPending = true;
    /**
     * Position in the CDN stage, counting three attempts per backup domain, so domain = cdnIndex /
     * 3. It starts at -1 so that message 1001 makes it 0, which is the first try on domain 0.
     */
    private int cdnIndex = -1;
    private static final String TAG = "LoginActivity";
    /**
     * Created as a field, this handler uses the main thread's looper, so messages sent from the
     * server-info thread and from SDK callbacks are handled on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {// 验证码倒计时
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (btnVerificationCode != null) {
                    btnVerificationCode.setText(countdownSeconds + "s");
                }
                // Reposts until the counter reaches 0. At 0 every pending message is removed, the
                // counter returns to 60 and the send button is enabled again.
                if (countdownSeconds != 0) {
                    handler.postDelayed(countdownRunnable, 1000);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    countdownSeconds = 60;// 还原数值
                    btnVerificationCode.setText(activity.getResources().getString(R.string.send_code));
                    view_code.setVisibility(View.VISIBLE);// 显示
                    btnVerificationCode.setTextColor(getColorCompat(R.color.send_code_color));
                    btnVerificationCode.setEnabled(true);
                }
            } else if (msg.what == 1001) {
                //获取到线路后重新请求登录
                String result = (String) msg.obj;
                Gson gson = new Gson();
                // Message 1001 carries the downloaded server-info body. Its backup_domains list
                // feeds the CDN stage, and the first domain becomes the API address before login
                // is retried. An empty or missing list leaves the address unchanged but still
                // retries once.
                CdnInfo cdnInfo = gson.fromJson(result, CdnInfo.class);
                cdnDomains = cdnInfo.getBackup_domains();
                cdnIndex++;
                if(cdnDomains != null && cdnDomains.size() > 0) {
                    // Trims each domain entry to the part before "service.php". An entry without
                    // that text is used whole, because split then returns the entire string.
                    String url = extractBaseUrl(cdnDomains.get(0));
                    if (!TextUtils.isEmpty(url))
                        HttpUtils.setServerApiUrl(url);
                    requestLogin();//执行登录
                } else {
                    requestLogin();//执行登录
                }

            } else if (msg.what == 1002) {
                // Message 1002 means the server-info download failed, so the chain ends with the
                // original login error message.
                String msgStr = (String) msg.obj;
                ToastUtils.showToast(LoginActivity.this, msgStr);
                resetServerUrl();

            } else if (msg.what == 1003) {
                // Each connection failure moves one step along the chain: two more tries on the
                // current address, three on the backup address, three on the IP address, one
                // download of the server-info file, and then three tries per CDN domain. When no
                // step is left, the error is shown and everything is reset.
                String msgStr = (String) msg.obj;
                if(primaryRetry >= 1 && primaryRetry < 3) {
                    primaryRetry++;
                    //使用原服务器地址重试
                    requestLogin();
                } else if(secondaryRetry >= 0 && secondaryRetry < 3) {
                    secondaryRetry++;
                    //再使用备用服务器重试3次
                    HttpUtils.setServerApiUrl("https://api-backup.example/xh_app/");
                    requestLogin();
                } else if(tertiaryRetry >= 0 && tertiaryRetry < 3) {
                    tertiaryRetry++;
                    //再使用IP地址服务器重试3次
                    HttpUtils.setServerApiUrl("https://203.0.113.10:57320/xh_app/");
                    requestLogin();
                } else if(fallbackPending) {
                    fallbackPending = false;
                    //再使用cdn线路
                    fetchServerInfo(msgStr);
                } else {
                    // Example with two domains: the limit is 2 * 3 - 1 = 5. Failures move cdnIndex
                    // from 0 to 1 and 2, which stay on domain 0. Index 3 switches to domain 1,
                    // then 4 and 5 follow. A failure at 5 ends the chain.
                    if(cdnDomains != null && cdnIndex < cdnDomains.size() * 3 - 1) {
                        cdnIndex++;
                        if(cdnIndex % 3 == 0 && cdnIndex != cdnDomains.size() * 3) {
                            String url = extractBaseUrl(cdnDomains.get(cdnIndex / 3));
                            Log.i(TAG, "url "+url);
                            if (!TextUtils.isEmpty(url)) {
                                Log.i(TAG, "url2 "+url);
                                HttpUtils.setServerApiUrl(url);
                            }
                        }
                        requestLogin();//执行登录
                    } else {
                        ToastUtils.showToast(LoginActivity.this, msgStr);
                        resetServerUrl();
                    }
                }
            }
            return false;
        }
    });

    private int loginRetryCount = 1;
    /**
     * 登录
     */
    private void requestLogin() {
        resetLoginState();
        if (useSavedUser) {
            LoadingDialog.showLoading(this);
            ModelFactory.getAccountModel().loginByToken(uid, this, loginCallback);
        } else if (!passwordLogin) {
            ModelFactory.getAccountModel().loginByPhoneCaptcha(account, password, zoneCode, 0, this, loginCallback);
        } else {
            ModelFactory.getAccountModel().loginByPhoneEmail(account, password, this, loginCallback);
        }
    }

    private void resetLoginState() {
    }

    /**
     * Returns the text before the first "service.php"; for a URL that does not contain that text
     * it returns the whole URL.
     */
    private String extractBaseUrl(String url) {
        String [] strs = url.split("service.php");
        if(strs != null && strs.length > 0) {
            return strs[0];
        } else {
            return "";
        }
    }

    /**
     * Downloads the server-info file on a new thread, because network I/O is not allowed on the
     * main thread, and hands the result back through the handler. Status 200 sends the body as
     * message 1001. Any other status, or any exception, sends message 1002 carrying the original
     * login error message.
     */
    private void fetchServerInfo(String msgStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(HttpUtils.serverUrl(VERSION_URL));
                try {
                    HttpResponse response = httpClient.execute(httpGet);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = response.getEntity();
                        String result = EntityUtils.toString(entity, "utf-8");
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = result.toString();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = msgStr;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 1002;
                    msg.obj = msgStr;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Ends a login chain. It restores the primary API address, closes the loading dialog, shows
     * the form again and rewinds every retry counter. It also blanks the saved userinfo so the
     * next launch does not attempt token auto-login.
     */
    private void resetServerUrl() {
        HttpUtils.setServerApiUrl("https://api.example/xh_app/");
        LoadingDialog.dismissLoading();
        if (rl_main_info != null) {
            rl_main_info.setVisibility(View.VISIBLE);
        }

        primaryRetry = 1;
        secondaryRetry = 0;
        tertiaryRetry = 0;
        fallbackPending = true;
        cdnIndex = 0;
        SharedPrefs.getDefault().putString2("userinfo", "");
    }


    /**
     * The server address and counters are reset before the code is examined, so that every final
     * error leaves the screen ready for a new attempt. Codes -4 and -8 lead to the password reset,
     * -13, -20 and -21 open dialogs, -14 shows the message in a dialog, and anything else shows a
     * toast.
     */
    private void handleLoginError(int code, String msg, String mAccount) {
        resetServerUrl();
        switch (code) {
            case -4:
            case -8:
                navigateToResetPassword(msg, mAccount);
                break;
            case -13:
                showContactUsTipDialog();
                break;
            case -14:
                showErrorDialog(msg);
                break;
            case -20:
                showCommitDialog(msg);
                break;
            case -21:
                showContactUsDialog(msg);
                break;
            default:
                ToastUtils.showToast(this, msg);
                break;
        }
    }

    /**
     * Only in SMS-code mode does the user move to setting a password, with the account and zone
     * passed along. In password mode the server message is shown instead.
     */
    private void navigateToResetPassword(String msg, String mAccount) {
        if (!passwordLogin) {
            Bundle b = new Bundle();
            b.putString("mob_email", mAccount);
            b.putString("zone", zoneCode);
            b.putInt("register_type", 0);
            IntentUtils.startActivity(this, SetOrResetPasswordActivity.class, b);
        } else {
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * Applies the login JSON to the app's session, records the login and saves the full account
     * for masking next time. It also clears the app_is_out flag and replaces this screen with the
     * main screen. A reply that is not valid JSON is only logged, so the user stays on this
     * screen.
     */
    private void handleLoginSuccess(Object param, String mAccount) {

        try {
            JSONObject result = new JSONObject(String.valueOf(param));
            LoginInfoParser.applyLoginData(result);
            saveLoginRecord(TApplication.getCurrentUser().getUid() + "");
            SharedPrefs.getDefault().putString2("account", mAccount);
            SharedPrefs.getDefault().putBoolean2("app_is_out", false);
            IntentUtils.startActivityAndFinish(this, MainActivity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message as HTML with a single commit button and no left button.
     */
    private void showCommitDialog(String msg) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setContentHtml(msg);
        messageDialog.setLeftVisible(false);
        messageDialog.setRightText(getString(R.string.dialog_tag_commit));
        messageDialog.showDialog();
    }

    /**
     * Shows the server message as HTML; the right button opens the contact channel and the left
     * button does nothing.
     */
    private void showContactUsDialog(String msg) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setContentHtml(msg);
        dialog.setRightText(getResources().getString(R.string.contact_us));
        dialog.showDialog();
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                IntentUtils.openContactUs(LoginActivity.this);
            }
        });
    }

    /**
     * 联系我们提示弹框
     */
    private void showContactUsTipDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setRightText(getResources().getString(R.string.contact_us));
        dialog.setContentText(getResources().getString(R.string.contact_us_tip));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                IntentUtils.openContactUs(LoginActivity.this);
            }
        });
        dialog.showDialog();
    }
    /**
     * 按键时关闭定时器服务
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        stopTimeTaskService(this);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭定时器服务
     *
     * @param mContext
     */
    private void stopTimeTaskService(Context mContext) {
        mContext.stopService(new Intent(mContext, TimeTaskService.class));
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        // A logout broadcast received while this screen is open shows the session-timeout dialog.
        if ("com.zalvorio.vp.logout.msg".equals(intent.getAction())) {
            showTimeLogoutDialog();
        }
    }

    /**
     * 时间提示对话框
     */
    private void showTimeLogoutDialog() {
        SingleButtonDialog dialog = new SingleButtonDialog(this);
        dialog.setTitle(getString(R.string.time_out_dialog_title));
        dialog.setContentText(getResources().getString(R.string.session_timed_out_tip));
        dialog.setRightText(getString(R.string.widget_btn_ok));
        dialog.setTaskMode(0);
        dialog.showDialog();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs.getDefault().putBoolean2("time_log_out", false);
            }
        });
    }

    /**
     * Uses the same texts as the timeout dialog but clears app_is_out on confirm, the flag checked
     * first in initViews.
     */
    private void showAppOutDialog() {
        SingleButtonDialog dialog = new SingleButtonDialog(this);
        dialog.setTitle(getString(R.string.time_out_dialog_title));
        dialog.setContentText(getResources().getString(R.string.session_timed_out_tip));
        dialog.setRightText(getString(R.string.widget_btn_ok));
        dialog.showDialog();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs.getDefault().putBoolean2("app_is_out", false);
            }
        });
    }

    private void showErrorDialog(String msg) {
        SingleButtonDialog dialog = new SingleButtonDialog(this);
        dialog.setContentText(msg);
        dialog.showDialog();
    }

    /**
     * Shown when the application's marquee flag is set. Confirming clears the flag so the dialog
     * appears only until the user acknowledges it.
     */
    public void showAccountSigningDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setLeftVisible(false);
        dialog.setContentText(getResources().getString(R.string.account_signing));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                TApplication.getInstance().setMarqueeVisible(false);
            }
        });
        dialog.showDialog();
    }
}
