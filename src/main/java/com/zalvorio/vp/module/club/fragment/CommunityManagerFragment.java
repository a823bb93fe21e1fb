/*
 * Club management panel: shows the club number and revenue, toggles a customer-service badge, and
 * opens the revenue, service chat, bulletin, member list and club info screens. initViews reads
 * all state from the fragment arguments. onResume redraws the revenue and the badge each time the
 * page returns, and a "receive.message" broadcast refreshes only the badge. The five entry views
 * are routed by id through onViewClicked, each passing gid and, for most, role to the next screen.
 */
package com.zalvorio.vp.module.club.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.customview.NmuLayout;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.activity.ClubCreateActivity;
import com.zalvorio.vp.module.club.activity.ClubMemberListActivity;
import com.zalvorio.vp.module.club.activity.ClubRakeRevenueActivity;
import com.zalvorio.vp.module.club.activity.CommunityBulletinActivity;
import com.zalvorio.vp.module.club.activity.KeFuActivity;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.ruffian.library.RTextView;

public class CommunityManagerFragment extends BaseFragment {

    @BindView(R.id.tv_num)
    TextView tvNum;
    private String gid;
    /**
     * Role from the "role" argument; a value of 0 keeps the service badge hidden.
     */
    private int role;

    /**
     * Revenue text from the arguments; it is shown as "0" when null or empty.
     */
    String revenue;
    @BindView(R.id.num_layout)
    NmuLayout numLayout;

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_community_manager, null);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @BindView(R.id.rl_kefu)
    RTextView rl_kefu;


    private GroupBean groupBean;

    /**
     * The badge is visible only when role is nonzero and the stored "kefu_unread" count is
     * nonzero. Example: role 0 with 5 unread hides it, role 2 with 5 unread shows it, and role 2
     * with 0 unread hides it.
     */
    private void updateKefuBadge() {
        if (role != 0) {
            int data = SharedPrefs.getDefault().getInt("kefu_unread", 0);
            if (data != 0) {
                rl_kefu.setVisibility(View.VISIBLE);
            } else
                rl_kefu.setVisibility(View.GONE);
        } else
            rl_kefu.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(revenue))
            numLayout.setNumber(revenue, false);
        else
            numLayout.setNumber("0", false);
        updateKefuBadge();
    }

    @Override
    public void initViews() {
        // Every value comes from getArguments, so arguments must be set on the fragment before its
        // views are built; newInstance sets none.
        revenue = getArguments().getString("revenue");
        String gnum = getArguments().getString("gnum");
        role = getArguments().getInt("role");
        gid = getArguments().getString("gid");
        // groupBean is only read on the service tap, so a missing "groupbean" argument fails
        // there, not here.
        groupBean = (GroupBean) getArguments().getSerializable("groupbean");

        tvNum.setText(gnum);

    }

    public static CommunityManagerFragment newInstance() {
        return new CommunityManagerFragment();
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();
        // Only this action string refreshes the badge; other broadcasts get only the base
        // handling.
        if ("com.zalvorio.vp.receive.message".equals(action)) {
            updateKefuBadge();
        }
    }

    @OnClick({R.id.tv_revenue_manager, R.id.iv_member_manager, R.id.tv_notice_manager, R.id.tv_kf, R.id.tv_info_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_revenue_manager:
                Bundle bundle2 = new Bundle();
                bundle2.putString("gid", gid + "");
                bundle2.putInt("flag", 0);
                bundle2.putInt("role", role);
                IntentUtils.startActivity(getActivity(), ClubRakeRevenueActivity.class, bundle2);
                break;
            case R.id.tv_kf:
                Bundle bundle3 = new Bundle();
                // If the current user has no service account, the chat target falls back to the
                // literal "1". The title and user role come from groupBean.
                bundle3.putString("chater_uid", TextUtils.isEmpty(TApplication.getCurrentUser().getService_account()) ? "1" : TApplication.getCurrentUser().getService_account());
                bundle3.putString("title", groupBean.getName());
                bundle3.putString("header", TApplication.getCurrentUser().getService_icon());
                bundle3.putString("user_role", groupBean.getGrole());
                bundle3.putInt("chat_type", 1);
                IntentUtils.startActivity(context, KeFuActivity.class, bundle3);
                break;
            case R.id.tv_notice_manager:
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid + "");
                bundle.putInt("grole", role);
                IntentUtils.startActivity(context, CommunityBulletinActivity.class, bundle);
                break;
            case R.id.iv_member_manager:
                Bundle bundle1 = new Bundle();
                bundle1.putString("gid", gid);
                bundle1.putInt("grole", role);
                // The member list and club info screens open for a result, with request codes 16
                // and 17. The member list is started from context and the info screen from the
                // activity.
                IntentUtils.startActivityForResult(context, ClubMemberListActivity.class, bundle1, 16);
                break;
            case R.id.tv_info_manager:
                Bundle bundle4 = new Bundle();
                bundle4.putString("gid", gid);
                IntentUtils.startActivityForResult(getActivity(), ClubCreateActivity.class, bundle4, 17);
                break;
        }
    }
}
