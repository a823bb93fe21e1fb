/*
 * Settings screen with three persisted toggles, a language choice, an update check and logout. The
 * toggles read their stored values at start, defaulting to on, and write each change back under
 * the same keys. Picking a language sets the result code to 1004, switches the locale, reports it
 * to the server and re-runs onCreate. The result is delivered when the title's back image or the
 * back key finishes the screen. The update check compares the server version with the installed
 * one, and updateHandler fetches the download size on a worker thread before showing the update
 * dialog; logout, confirmed through ExitPopup, clears session state and opens the login screen.
 */
package com.zalvorio.vp.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.callback.ValueCallback;
import com.zalvorio.vp.core.net.socket.SocketClient;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.UpdateDialog;
import com.zalvorio.vp.customview.popup.ExitPopup;
import com.zalvorio.vp.customview.popup.ListSelectPopup;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.api.AccountApi;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.mine.entity.UpdateInfo;
import com.zalvorio.vp.service.SocketService;
import com.zalvorio.vp.service.TimeTaskService;
import com.zalvorio.vp.service.UpdateService;
import com.zalvorio.vp.utils.ApkUtils;
import com.zalvorio.vp.utils.AppVersion;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.HandlerUtils;
import com.zalvorio.vp.utils.LocaleUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Bound by the generated SettingsActivity_ViewBinding, which also routes clicks to onViewClick
     * and check changes to onCheckedChanged.
     */
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_safe)
    TextView tvSafe;
    @BindView(R.id.switch_btn_game_video)
    CheckBox switchBtnGameVideo;
    @BindView(R.id.switch_btn_message_notice)
    CheckBox switchBtnMessageNotice;
    @BindView(R.id.switch_btn_message_shake)
    CheckBox switchBtnMessageShake;
    @BindView(R.id.tv_check_vision)
    TextView tvCheckVision;
    @BindView(R.id.tv_check_langue)
    TextView tvCheckLangue;

    private ExitPopup exitDialog;
    private ListSelectPopup languageDialog;
    private UpdateInfo updateInfo;
    /**
     * Starts at -1, the value of Activity.RESULT_OK; a language pick changes it to 1004, and
     * finishWithResult passes it to setResult.
     */
    private int resultCode = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initViews() {
        titleView.setTitle(R.string.mine_setting);
        // These keys and the default true must match what onCheckedChanged writes; a key never
        // written shows its switch as on.
        switchBtnGameVideo.setChecked(SharedPrefs.getDefault().getBoolean("sound_open",true));
        switchBtnMessageNotice.setChecked(SharedPrefs.getDefault().getBoolean("sys_msg_open",true));
        switchBtnMessageShake.setChecked(SharedPrefs.getDefault().getBoolean("vibrate_open",true));
    }


    @Override
    protected void initData() {
        String[] languages = getResources().getStringArray(R.array.languege_list);

    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();

        titleView.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void finishWithResult() {
        setResult(resultCode);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the result and finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_check_vision, R.id.tv_safe, R.id.tv_logout, R.id.ll_check_langue})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_safe:
                break;
            case R.id.tv_check_vision:
                checkUpdate();
                break;
            case R.id.ll_check_langue:
                // A new popup is built on every tap, listing the setting_list entries;
                // languageListener handles the choice.
                final String[] languages = getResources().getStringArray(R.array.setting_list);
                languageDialog = new ListSelectPopup(this, languages, languageListener);
                // When the popup reports a result, the activity stack is told of the language
                // change and onCreate is re-run on this same instance.
                languageDialog.toggleShowing(getWindow().getDecorView(), new ValueCallback() {
                    @Override
                    public void onResult(Object result) {
                        ActivityStack.getInstance().onLanguageChanged(SettingsActivity.this);
                        //清掉上一次的页面缓存
                        SettingsActivity.this.onCreate(null);
                    }
                });
                break;
            case R.id.tv_logout:
                // ExitPopup is created once and reused. It receives this activity as its click
                // listener, so its exit button lands in onClick below.
                if (exitDialog == null) {
                    exitDialog = new ExitPopup(this, this);
                }
                exitDialog.toggleShowing(getWindow().getDecorView());
                break;
        }
    }

    /**
     * 点击 退出
     */
    @Override
    public void onClick(View v) {
        // Only the exit button is handled. Local state goes first: the socket, the Facebook
        // session, the stored user info and room name. Then all activities and the two services
        // are stopped.
        switch (v.getId()) {
            case R.id.btn_select_exit:
                exitDialog.dismiss();
                TApplication.firstLaunch = false;
                SocketClient.getInstance().close();
                LoginManager.getInstance().logOut();

                SharedPrefs.getDefault().putString2("userinfo", "");
                SharedPrefs.getDefault().remove2("game_roomname_default");

                //清除所有页面
                ActivityStack.getInstance().finishAll();
                stopService(new Intent(this, SocketService.class));
                stopService(new Intent(this, TimeTaskService.class));
                // Local state is already cleared at this point; the server logout's outcome is
                // neither awaited nor checked.
                logout();
                SharedPrefs.getDefault().putInt2("kefu_unread",0);
                IntentUtils.startActivity(this, LoginActivity.class);
                break;
        }
    }


    /**
     * Each switch writes its checked state under the key that initViews reads.
     */
    @OnCheckedChanged({R.id.switch_btn_game_video, R.id.switch_btn_message_notice, R.id.switch_btn_message_shake})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_btn_game_video:
                SharedPrefs.getDefault().putBoolean2("sound_open",isChecked);
                break;
            case R.id.switch_btn_message_notice:
                SharedPrefs.getDefault().putBoolean2("sys_msg_open",isChecked);
                break;
            case R.id.switch_btn_message_shake:
                SharedPrefs.getDefault().putBoolean2("vibrate_open",isChecked);
                break;
        }

    }



    /**
     * Kept as a field so onViewClick can hand it to each new popup. It reads languageDialog, which
     * onViewClick assigns before the popup is shown.
     */
    ListSelectPopup.OnListItemSelectedListener languageListener = new ListSelectPopup.OnListItemSelectedListener() {
        @Override
        public void onItemSelected(int position, String content) {
            // Set on any selection, including positions other than 0 and 1, which switch nothing
            // but still submit the change.
            resultCode = 1004;
            switch (position) {
                case 0:
                    // Position 0 passes 1 and position 1 passes 3 to LocaleUtils, together with
                    // the popup's dismiss listener.
                    LocaleUtils.switchLanguage(SettingsActivity.this, 1,languageDialog.getDismissListener());
                    break;
                case 1:
                    LocaleUtils.switchLanguage(SettingsActivity.this, 3,languageDialog.getDismissListener());
                    break;
            }
            // Sent after the local switch; both success and error are ignored.
            submitSettingChange();
        }
    };

    private void submitSettingChange(){
        ModelFactory.getMineModel().updateUserLang(this, new com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    public void checkUpdate() {
        LoadingDialog.showLoading(this);
        ModelFactory.getMineModel().checkUpdate(this, new com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback() {

            @Override
            public void onSuccess(Object... params) {
                LoadingDialog.dismissLoading();
                // A null params is treated as no update being available.
                if (params == null) {
                    ToastUtils.showToastResource(SettingsActivity.this, R.string.unneed_update);
                    return;
                }
                updateInfo = (UpdateInfo) params[0];
                // params[0] is taken as UpdateInfo and kept in updateInfo, which the handler and
                // the update dialog read later.
                promptUpdateIfNewer(updateInfo.getNew_version());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToastResource(SettingsActivity.this, R.string.unneed_update);
            }
        });
    }

    public void promptUpdateIfNewer(int versionCode) {
        // With an installed version code of 12, a server version of 13 prompts the install, while
        // 12 or lower shows the up-to-date toast.
        if (versionCode > AppVersion.getVersionCode()) {
            ApkUtils.promptInstall(this);
        } else {
            ToastUtils.showToastResource(SettingsActivity.this, R.string.unneed_update);
        }
    }


    /**
     * Created on the main thread while the activity is constructed, so the no-argument Handler
     * binds to the main looper. handleMessage therefore runs there even when the worker thread
     * sends. what -1 starts the size fetch, 10 shows an unknown size, and 11 shows msg.obj bytes
     * as megabytes.
     */
    @SuppressLint("HandlerLeak") Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // Needs updateInfo from an earlier successful checkUpdate.
                    fetchFileSize(updateInfo.getUrl());
                    break;
                case 10:
                    showUpdateInfo(getString(R.string.update_file_size_unknown));
                    break;
                case 11:
                    int size = (int) msg.obj;
                    // For example, 5242880 bytes / (1024 * 1024) gives 5.0 before rounding to two
                    // decimals.
                    showUpdateInfo(getString(R.string.update_file_size) + CommonUtils.roundToTwoDecimals(((float) size) / (1024 * 1024)) + "M");
                    break;

                default:
                    break;
            }
        }
    };

    /** ApkUtils.promptInstall sends what -1 here to start the size fetch and the update dialog. */
    public Handler getUpdateHandler() {
        return updateHandler;
    }

    public void showUpdateInfo(String fileSize) {
        // Type and description come from the last update check; the size text is whatever
        // handleMessage built.
        UpdateDialog udp = new UpdateDialog();
        udp.setType(updateInfo.getType());
        udp.setDesc(updateInfo.getDesc());
        udp.setContent(fileSize);
        udp.setListener(new UpdateDialog.UpdateDialogListener() {
            @Override public void onUpdate() {
                // UpdateService gets the whole UpdateInfo as an extra, and the intent's context is
                // the top activity of the stack.
                Intent it = new Intent(ActivityStack.getInstance().getTopActivity(), UpdateService.class);
                it.putExtra("updateInfo", updateInfo);
                startService(it);
            }

            @Override public void onExit() {
                // Only type 1 closes the socket, stops SocketService and exits the app; for other
                // types the exit action does nothing here.
                if (updateInfo.getType() == 1) {
                    TApplication.firstLaunch = false;
                    SocketClient.getInstance().close();
                    stopService(new Intent(SettingsActivity.this, SocketService.class));
                    ActivityStack.getInstance().exitApp(SettingsActivity.this);
                }
            }
        });
        udp.show(getFragmentManager(), "updateDialog");
    }

    private void fetchFileSize(final String url) {
        // The fetch runs on its own thread because Android disallows network I/O on the main
        // thread; results return through updateHandler.
        Thread fetchThread = new Thread() {
            @Override
            public void run() {
                URL Url;
                try {
                    Url = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    // Only HTTP 200 reports a size; any other response code, a malformed URL or an
                    // I/O failure sends what 10.
                    if (responseCode == 200) {
                        int contentLength = conn.getContentLength();
                        LogUtils.d("qf", "文件大小:" + contentLength);
                        HandlerUtils.send(updateHandler, 11, contentLength);
                    } else {
                        HandlerUtils.send(updateHandler, 10);
                    }
                } catch (MalformedURLException e) {
                    HandlerUtils.send(updateHandler, 10);
                } catch (IOException e) {
                    HandlerUtils.send(updateHandler, 10);
                }
            }
        };
        fetchThread.start();
    }

    public void logout(){
        AccountApi accountApi = new AccountApi();
        // Called with a null first argument; both outcomes are ignored.
        accountApi.logout(null, new com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {

            }
            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Also called directly with null from the language popup callback.
        super.onCreate(savedInstanceState);
    }
}
