/*
 * Shows a club bulletin and two account entries, and opens either the full bulletin or a transfer
 * screen. initViews reads the argument bundle, sets the title and content text, and hides controls
 * according to role. initEvents then requests wallet data, and the balances and recharge limit
 * from the reply are cached in fields. onViewClicked reads the displayed bulletin text and those
 * cached fields. A transfer started before the wallet reply arrives, or after the request fails,
 * carries null balances and a zero limit.
 */
package com.zalvorio.vp.module.club.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.module.cashier.entity.CashierBean;
import com.zalvorio.vp.module.cashier.model.WalletApi;
import com.zalvorio.vp.module.club.activity.CommunityBulletinActivity;
import com.zalvorio.vp.module.club.activity.TransferActivity;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.GroupAccountHelper;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

public class CommunityRemenberFragment extends BaseFragment {


    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_kf_left)
    TextView tvKfLeft;
    @BindView(R.id.tv_kf_right)
    TextView tvKfRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_jijin)
    TextView tvJijin;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.click_copy_tip)
    TextView clickCopyTip;
    /**
     * Set from the "gid" argument in initViews. It is the key for the wallet query and the group
     * id passed to both launched screens.
     */
    private String gid;
    /**
     * Coin strings cached by loadBalances and read only when the transfer screen is opened.
     */
    private String myBalance;
    private String clubBalance;
    /**
     * Stays 0 until a wallet reply sets it.
     */
    private int rechargeLimit;

    private int role;
    private GroupBean groupBean;

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_community_remenber,null);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // gid is assigned in initViews, so this request carries the argument only if initViews has
        // already run; otherwise gid is null.
        loadBalances(gid);
    }

    private void loadBalances(String gid ) {
        new WalletApi().getWalletInfo(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... obj) {

                // The reply is positional: index 1 holds the user's wallet, index 2 the club's
                // wallet and index 3 the user record. Index 0 is not read here.
                CashierBean myBean = (CashierBean) obj[1];
                myBalance = myBean.getCoins();

                CashierBean clubBean= (CashierBean) obj[2];
                clubBalance = clubBean.getCoins();
                UserBean userBean = (UserBean) obj[3];
                rechargeLimit = userBean.getRecharge_limit();
            }

            // Failures are ignored, so the cached values keep whatever they held before.
            @Override
            public void onError(int oid, String msg) {
            }
        });
    }

    @Override
    public void initViews() {

        // getArguments() is used without a null check, so the caller must attach a bundle;
        // newInstance below does not attach one.
        gid = getArguments().getString("gid");
        String bulletin_content = getArguments().getString("bulletin_content");
        String bulletin_title = getArguments().getString("bulletin_title");
        groupBean = (GroupBean) getArguments().getSerializable("groupbean");
        role = getArguments().getInt("role");
        // Role 0 keeps the fund and view-all buttons and hides the copy hint; any other role does
        // the opposite.
        if (role != 0) {
            view.setVisibility(View.GONE);
            tvJijin.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        }else{
            clickCopyTip.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing title argument hides the title
        // view.
        if (TextUtils.isEmpty(bulletin_title)) {
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText(R.string.community_announcement);
        } else {
            tvTitle.setText(bulletin_title);
        }
        // The placeholder written here also serves as the "no bulletin" marker that the tv_all
        // click compares against.
        if (TextUtils.isEmpty(bulletin_content)) {
            tvNoticeContent.setText(R.string.no_community_announcement);
        } else {
            tvNoticeContent.setText(bulletin_content);
        }
        GroupAccountHelper.bindAccounts(groupBean,tvKfLeft,tvKfRight);
    }

    /**
     * Returns a fragment with no arguments, so setArguments must be called on it before it is
     * shown, because initViews reads the bundle.
     */
    public static CommunityRemenberFragment newInstance() {

        return new CommunityRemenberFragment();
    }
    @OnClick({R.id.tv_all, R.id.tv_kf_left, R.id.tv_kf_right,R.id.tv_jijin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                String tipStr = context.getResources().getString(R.string.no_community_announcement);
                // This compares the displayed text with the placeholder. A bulletin whose real
                // content equals that string also produces the toast instead of opening the
                // bulletin screen.
                if(tvNoticeContent.getText().toString().equals(tipStr)){
                    ToastUtils.showToast(context,context.getResources().getString(R.string.no_community_announcement));
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", ""+gid);
                    IntentUtils.startActivity(context, CommunityBulletinActivity.class, bundle);
                }
                break;
            case R.id.tv_kf_left:
                // The left entry is copied with index 0 and the right entry with index 1.
                GroupAccountHelper.copyAccount(tvKfLeft,0);
                break;
            case R.id.tv_kf_right:
                GroupAccountHelper.copyAccount(tvKfRight,1);
                break;
            case R.id.tv_jijin:
                // Passes the cached wallet values as they stand at click time. It also passes tag
                // 1, the role, and the name and icon read again from the arguments.
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid);
                bundle.putString("my_balance", myBalance);
                bundle.putString("club_balance", clubBalance);
                bundle.putInt("tag", 1);
                bundle.putInt("role", role);
                bundle.putString("name",getArguments().getString("name"));
                bundle.putString("icon",getArguments().getString("icon"));
                bundle.putInt("recharge_limit",rechargeLimit);
                IntentUtils.startActivity(context, TransferActivity.class, bundle);
                break;
        }
    }
}
