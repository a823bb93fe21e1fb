/*
 * Entry screen for finding or creating a club. The search button looks up the typed club number on
 * the server and, on success, opens the club details with that number as gid. The create button
 * opens the club creation screen. When the activity receives a new intent tagged CREATE or
 * TOURIST_JOIN, it forwards to the club details and closes itself.
 */
package com.zalvorio.vp.module.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

public class CommunityHomeActivity extends BaseActivity {

    @BindView(R.id.msg_title)
    MsgTitleView msgTitle;

    @BindView(R.id.btn_editext_id)
    EditText btnEditextId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_community_home;
    }

    @Override
    protected void initViews() {
    }



    /**
     * Both tags open the club details with "tag" passed on and close this screen. Any other tag
     * leaves it open.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = new Bundle();
            String tag = intent.getStringExtra("tag");
            bundle.putString("tag", tag);
            //创建俱乐部或以游客身份加入
            if ("CREATE".equals(tag)) {
                IntentUtils.start(activity, ClubDetailsActivity.class, bundle);
                finish();
            } else if ("TOURIST_JOIN".equals(tag)) {
                IntentUtils.start(activity, ClubDetailsActivity.class, bundle);
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        msgTitle.setLeftFinish(this);
        msgTitle.setTitleBarTransparent();

    }

    @OnClick({R.id.btn_search, R.id.btn_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // The text is not trimmed, so only a completely empty field is ignored; a field
                // holding only spaces still triggers a search.
                final String id = btnEditextId.getText().toString();
                //搜索
                if (!TextUtils.isEmpty(id)) {
                    searchClub(id);
                }
                break;
            case R.id.btn_create:
                IntentUtils.start(activity, ClubCreateActivity.class);
                break;
        }
    }

    /**
     * 通过编号查找俱乐部的接口
     *
     * @param id
     */
    private void searchClub(final String id) {
        // The loading dialog is dismissed on both outcomes.
        LoadingDialog.showLoading(this);
        GroupApi grouapiApi = new GroupApi();

        grouapiApi.searchGroupById(id, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                String name = (String) objects[1];
                Bundle bundle = new Bundle();
                // The details screen gets the id as typed, not a value read from the response.
                bundle.putString("gid", id);
                IntentUtils.start(activity, ClubDetailsActivity.class, bundle);
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                // The server message is shown as it is, and the screen stays open for another try.
                ToastUtils.showToast(activity, msg);
            }
        });
    }
}
