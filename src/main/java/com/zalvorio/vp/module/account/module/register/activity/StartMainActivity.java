/*
 * Shows a welcome screen where the user may type a seven-character group id, one char per field,
 * to join that group before entering the main screen. Each field has a CodeInputWatcher that moves
 * focus forward or back and rebuilds the shared code string, enabling Start only at seven chars.
 * Start searches for the group, joins it, then logs in through requestRegisterLogin and opens
 * MainActivity with the group name and icon. The skip icon does the same login with an empty
 * bundle. Opening the screen records "registered" as true in the default prefs.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.account.module.register.api.RegisterApi;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class StartMainActivity extends BaseActivity {
    @BindView(R.id.view_welcome_title)
    MsgTitleView viewWelcomeTitle;
    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.et4)
    EditText et4;
    @BindView(R.id.et5)
    EditText et5;
    @BindView(R.id.et6)
    EditText et6;
    @BindView(R.id.et7)
    EditText et7;
    @BindView(R.id.btn_start)
    ImageButton btnStart;
    /**
     * Holds the seven fields in order, so a watcher's index is also the position of its field.
     */
    private List<EditText> editTexts = new ArrayList();
    /**
     * Concatenation of the trimmed text of all fields, rebuilt on each change.
     */
    String code = "";
    /**
     * Counts failed group searches only; join failures do not add to it.
     */
    private int failCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_main_layout;
    }

    @Override
    protected void initData() {
        btnStart.setEnabled(false);
        viewWelcomeTitle.setRightImage(R.mipmap.bind_mob_skip);
        viewWelcomeTitle.setRightTextColor(R.color.activity_bg);
        SharedPrefs.getDefault().putBoolean2("registered", true);
    }

    @Override
    protected void initViews() {
        // The watchers are added before the list is filled. This works because they only read
        // editTexts when text changes, which happens after initViews has finished.
        et1.addTextChangedListener(new CodeInputWatcher(0));
        et2.addTextChangedListener(new CodeInputWatcher(1));
        et3.addTextChangedListener(new CodeInputWatcher(2));
        et4.addTextChangedListener(new CodeInputWatcher(3));
        et5.addTextChangedListener(new CodeInputWatcher(4));
        et6.addTextChangedListener(new CodeInputWatcher(5));
        et7.addTextChangedListener(new CodeInputWatcher(6));
        editTexts.add(et1);
        editTexts.add(et2);
        editTexts.add(et3);
        editTexts.add(et4);
        editTexts.add(et5);
        editTexts.add(et6);
        editTexts.add(et7);
    }

    @Override
    protected void onInitListeners() {
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroupInfo(code);
            }
        });
        viewWelcomeTitle.setRightIvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMainPage(new Bundle());
            }
        });
    }

    private void loadGroupInfo(final String groupId) {
        // Codes shorter than 7 chars end here without a request; Start is only enabled at length 7
        // anyway.
        if (groupId.length() < 7 || TextUtils.isEmpty(groupId)) {
            return;
        }
        LoadingDialog.showLoading(this);
        //通过Api搜索群信息
        new GroupApi().searchGroupById(groupId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objs) {
                //根据Id加入群聊
                GroupApi groupApi = new GroupApi();
                // On success objs[0] and objs[1] are read as the group name and icon, and the id
                // is saved under "gid" before the login step.
                groupApi.joinGroupByUser(groupId, StartMainActivity.this, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... objs) {
                        LoadingDialog.dismissLoading();
                        Bundle bundle = new Bundle();
                        bundle.putString("gname", (String) objs[0]);
                        bundle.putString("gicon", (String) objs[1]);
                        SharedPrefs.getDefault().putString2("gid", groupId + "");
                        enterMainPage(bundle);
                    }

                    @Override
                    public void onError(int code, String error) {
                        LoadingDialog.dismissLoading();
                        ToastUtils.showToast(activity, error);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, error);

                // On exactly the second failed search, the user goes straight to MainActivity
                // without the login call and this screen finishes; the first failure only shows
                // the error.
                failCount++;
                if (failCount == 2) {
                    IntentUtils.switchToActivity(StartMainActivity.this, MainActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the back key as handled and never calls super, so back does nothing here; other
        // keys return false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * objs[0] must be an Integer user id; only an id above 0 moves on to MainActivity with the
     * given bundle, and otherwise the screen stays.
     */
    private void enterMainPage(final Bundle bundle) {
        LoadingDialog.showLoading(this);
        RegisterApi registerApi = new RegisterApi();
        registerApi.requestRegisterLogin(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objs) {
                LoadingDialog.dismissLoading();
                int userId = (int) objs[0];
                if (userId > 0) {
                    IntentUtils.switchToActivity(StartMainActivity.this, MainActivity.class, bundle);
                }
            }

            @Override
            public void onError(int i, String s) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(StartMainActivity.this, s);
            }
        });
    }

    /**
     * Watcher for the field at position index in editTexts.
     */
    public class CodeInputWatcher implements TextWatcher {
        private int index;

        public CodeInputWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // One char added where none was replaced moves focus to the next field, unless this is
            // the last one. One char removed with nothing added moves it to the previous field,
            // unless this is the first. Pasting or replacing several chars moves focus nowhere.
            if (count == 1 && before == 0) {
                if (index != editTexts.size() - 1) {
                    editTexts.get(index + 1).setFocusableInTouchMode(true);
                    editTexts.get(index + 1).setFocusable(true);
                    editTexts.get(index + 1).requestFocus();
                    editTexts.get(index + 1).findFocus();
                }
            } else {
                if (count == 0 && before == 1 && index != 0) {
                    editTexts.get(index - 1).setFocusableInTouchMode(true);
                    editTexts.get(index - 1).setFocusable(true);
                    editTexts.get(index - 1).requestFocus();
                    editTexts.get(index - 1).findFocus();
                }
            }
            // Example: seven fields holding one digit each give a 7-char code and enable Start;
            // clearing any one of them gives 6 chars and disables it.
            code = "";
            for (int i = 0; i < editTexts.size(); i++) {
                code += editTexts.get(i).getText().toString().trim();
            }
            if (code.length() == 7) {
                btnStart.setEnabled(true);
            } else {
                btnStart.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
