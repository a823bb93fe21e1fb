/*
 * Form for posting a new club announcement. The publish button checks the title and content
 * lengths, then sends the trimmed title and content with the club id from the intent. On success
 * it shows a confirmation and closes, returning to the bulletin list, which reloads on resume. A
 * failed request shows the server message and keeps the typed text.
 */
package com.zalvorio.vp.module.club.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.utils.ToastUtils;

public class CreateCommunityBulletinActivity extends BaseActivity {

    @BindView(R.id.msg_title)
    MsgTitleView msgTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    private String gid;
    @Override
    protected int getLayoutId() {
        return R.layout.act_create_community_bulletin;
    }

    @Override
    protected void initViews() {
        gid = getIntent().getStringExtra("gid");
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
    }


    /**
     * Sends the publish request; it is called only from onViewClicked after both length checks
     * pass.
     */
    private void setTransparentStatusBar() {
        final String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();

        GroupApi groupApi = new GroupApi();
        groupApi.publishGroupBulletin(title, content, gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                ToastUtils.showToast(activity, getString(R.string.club_bulletin_release_success));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(activity, msg);
            }
        });
    }

    @Override
    protected void initData() {
        msgTitle.setTitle(getString(R.string.club_bulletin_title));
        msgTitle.setLeftFinish(this);
    }

    @OnClick(R.id.iv_publish)
    public void onViewClicked() {
        // Lengths are counted on the untrimmed text, so a 3-character title or 9-character content
        // is rejected with a tip. The title check runs first, so only one tip shows per tap.
        if (etTitle.getText().toString().length() < 4) {
            ToastUtils.showToast(activity, getString(R.string.club_bulletin_title_tip));
        } else if (etContent.getText().toString().length() < 10) {
            ToastUtils.showToast(activity, getString(R.string.club_bulletin_content_tip));
        } else {
            setTransparentStatusBar();
        }
    }
}
