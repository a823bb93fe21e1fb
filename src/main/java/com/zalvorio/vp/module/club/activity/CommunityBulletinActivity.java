/*
 * Lists a club's announcements and lets members with the right role add or delete them. initViews
 * reads the club id and role, attaches the adapter to the recycler view with an empty-state
 * layout, and passes the role to the adapter as its mode. The list is fetched again on every
 * resume, so a bulletin posted on the create screen appears on return. A delete tap goes through
 * the adapter's listener to the server, and the row is removed only after the server confirms.
 */
package com.zalvorio.vp.module.club.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.module.club.adapter.CommunityBulletinAdapter;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.club.entity.CommunityBulletinBean;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityBulletinActivity extends BaseActivity {

    @BindView(R.id.msg_title)
    MsgTitleView msgTitle;
    @BindView(R.id.rv_community_bulletinr)
    RecyclerView rvCommunityBulletinr;
    //公告
    private List<CommunityBulletinBean> bulletins = new ArrayList<>();
    private CommunityBulletinAdapter adapter;
    private String gid;
    private int role;


    @Override
    protected int getLayoutId() {
        return R.layout.act_community_bulletin;
    }

    @Override
    protected void initViews() {
        gid = getIntent().getStringExtra("gid");
        // The role key here is "grole", not "role", and getExtras() is called directly, so callers
        // must start this screen with extras.
        role = getIntent().getExtras().getInt("grole");
        rvCommunityBulletinr.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommunityBulletinAdapter(bulletins);
        adapter.bindToRecyclerView(rvCommunityBulletinr);
        // Layout shown while the list is empty; a failed load swaps it for the network error
        // layout.
        adapter.setEmptyView(R.layout.recharge_or_not_data_empti);
        adapter.setMode(role);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the bulletins for gid each time the screen resumes.
        setTransparentStatusBar();
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // The second right icon opens the create screen; initData sets that icon only for roles 1
        // and 2.
        msgTitle.setRight2IvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid + "");
                IntentUtils.start(activity, CreateCommunityBulletinActivity.class, bundle);
            }
        });
        adapter.setDeleteListener(new CommunityBulletinAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(CommunityBulletinBean data, int position) {
                deleteBulletin(data, position);
            }
        });
    }

    /**
     * position is the index the adapter reported at tap time. The row at that index is removed on
     * success; a failed request leaves the list unchanged and shows no message.
     */
    private void deleteBulletin(CommunityBulletinBean bulletin, final int position) {
        GroupApi groupApi = new GroupApi();
        groupApi.deleteGroupBulletin(bulletin.getBulletin_id() + "", gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                adapter.remove(position);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void setTransparentStatusBar() {
        GroupApi groupApi = new GroupApi();
        groupApi.getGroupBulletins(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // The list handed to the adapter is cleared and refilled in place before the
                // adapter is notified.
                List<CommunityBulletinBean> temps = (List<CommunityBulletinBean>) objects[0];
                bulletins.clear();
                bulletins.addAll(temps);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(CommunityBulletinActivity.this, msg);
                adapter.setEmptyView(R.layout.recharge_or_net_empti);
            }
        });
    }

    @Override
    protected void initData() {
        msgTitle.setTitle(getString(R.string.club_announcement_title));
        // Roles 1 and 2 get the edit icon; any other role can only read.
        if (role == 2 || role == 1) {
            msgTitle.setRightImage2(R.mipmap.community_editext);
        }
        msgTitle.setLeftFinish(this);
    }
}
