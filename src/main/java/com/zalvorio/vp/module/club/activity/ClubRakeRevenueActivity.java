/*
 * Shows a club's rake revenue wallet: the club icon and balance, the three latest wallet records,
 * and buttons for give, transfer, withdraw and full history. initViews reads gid, role and flag
 * from the intent and starts two requests. One fetches the user's own wallet (coins and recharge
 * limit). The other fetches the group wallet (icon, displayed coins, real coin balance). onResume
 * reloads the record list each time the screen comes back. The balances kept in fields are passed
 * to the screens opened from onClick, and a balance broadcast can overwrite them. Transfer and
 * withdraw taps do nothing until the group wallet response has stored groupWallet.
 */
package com.zalvorio.vp.module.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.ListViewForScrollView;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.NmuLayout;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.cashier.entity.CashierBean;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;
import com.zalvorio.vp.module.cashier.model.WalletApi;
import com.zalvorio.vp.module.club.adapter.ClubHistoryRecordAdapter;
import com.zalvorio.vp.module.club.group.ClubPokerRequests;
import com.zalvorio.vp.module.club.entity.GroupWallteBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.IntentUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ClubRakeRevenueActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.view_title)
    MsgTitleView titleView;

    @BindView(R.id.iv_club_header)
    CircleImageView ivClubHeader;
    @BindView(R.id.rl_transfer)
    LinearLayout rlTransfer;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_withdraw)
    LinearLayout rlWithdraw;
    @BindView(R.id.lv_club_latest)
    ListViewForScrollView lvClubLatest;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rl_give)
    LinearLayout rl_give;
    /**
     * Null until the group wallet request succeeds; onClick uses it as the sign that the name and
     * icon needed by the transfer screen are available.
     */
    GroupWallteBean.GroupWalletBean groupWallet;
    @BindView(R.id.num_layout)
    NmuLayout numLayout;
    private ClubHistoryRecordAdapter adapter;
    /**
     * Backing list for adapter; loadRecords clears and refills it in place, and onItemClick
     * indexes it by the tapped list position.
     */
    private ArrayList<WalletRecordBean.Record> records;
    private CashierBean cashierBean;
    @BindView(R.id.tv_tran_record)
    TextView tvTranRecord;
    private ClubPokerRequests api;
    /**
     * Club id from the "gid" extra; every request made here and every screen started from here
     * receives it.
     */
    String gid;
    /**
     * Read from the "role" extra with default 0; initData hides the transfer row and its divider
     * when it is 1, and it is forwarded to the give and transfer screens.
     */
    private int role;
    /**
     * Read from the "flag" extra and only forwarded to the full history screen.
     */
    private int flag;
    private int rechargeLimit;
    /**
     * Club balance as text, set from the group wallet's real coins or from the "group_gold"
     * broadcast extra; null until one of them arrives.
     */
    private String clubBalance;
    /**
     * User's own coins, set from the wallet info request or from the "user_gold" broadcast extra.
     */
    private String myBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_rake_revenue_layout;
    }

    @Override
    protected void initData() {
        titleView.setTitle(getResources().getString(R.string.rake_revenue));
        titleView.setLeftFinish(this);
        titleView.setTitleBarTransparent();
        records = new ArrayList<>();
        adapter = new ClubHistoryRecordAdapter(this, records);
        adapter.setMode(0);
        lvClubLatest.setAdapter(adapter);
        // Role 1 hides the transfer entry and the divider view beside it; every other role keeps
        // both.
        if (role == 1) {
            view.setVisibility(View.GONE);
            rlTransfer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        api = new ClubPokerRequests();
        gid = getIntent().getStringExtra("gid");
        role = getIntent().getIntExtra("role", 0);
        flag = getIntent().getIntExtra("flag",0);
        // The two requests run independently, so their callbacks can finish in either order and
        // each fills only its own fields.
        loadBalance(gid);
        setTransparentStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so records changed on the transfer, give or detail screens show up
        // on return; the arguments are page 0, an empty key, filter -1 and a page size of 3.
        loadRecords(gid, 0, "", -1, 3);
    }

    @Override
    protected void onInitListeners() {
        rlTransfer.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        rl_give.setOnClickListener(this);
        rlWithdraw.setOnClickListener(this);
        lvClubLatest.setOnItemClickListener(this);
    }

    private void loadBalance(String gid) {
            // The loading dialog is dismissed on both success and error.
            LoadingDialog.showLoading(this);
            WalletApi api = new WalletApi();
            api.getWalletInfo(gid, this, new ResponseCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    LoadingDialog.dismissLoading();
                    // The response carries several objects: index 1 is read as the cashier data
                    // and index 3 as the user, so these casts depend on that order.
                    cashierBean = (CashierBean) objects[1];
                    UserBean userBean = (UserBean) objects[3];
                    rechargeLimit = userBean.getRecharge_limit();
                    myBalance = cashierBean.getCoins();
                }

                @Override
                public void onError(int code, String msg) {
                    LoadingDialog.dismissLoading();
                }
            });
    }

    /**
     * Fetches the group wallet for gid and fills the header with the club icon, the displayed
     * coins and clubBalance. Errors are ignored, which leaves groupWallet null and keeps the
     * transfer and withdraw taps inert.
     */
    public void setTransparentStatusBar() {
        WalletApi api = new WalletApi();
        api.getGroupWallet(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                GroupWallteBean data = (GroupWallteBean) objects[0];
                groupWallet = data.getGroup_wallet();
                ImageLoader.loadClubHeadImage(data.getGroup_wallet().getGicon(), ivClubHeader);
                // The number view is updated only for a non-empty coin string; otherwise it keeps
                // its previous value.
                if (!TextUtils.isEmpty(data.getGroup_wallet().getCoins())) {
                    numLayout.setNumber(data.getGroup_wallet().getCoins(), false);
                }
                // Appending an empty string turns the real coin value into the text the give and
                // transfer screens receive.
                clubBalance = data.getGroup_wallet().getCoins_real() + "";
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The give screen gets the club balance, gid and role and does not wait for the group
            // wallet.
            case R.id.rl_give:
                Bundle bundle = new Bundle();
                bundle.putString("club_balance", clubBalance);
                bundle.putString("gid", gid);
                bundle.putInt("role", role);
                IntentUtils.start(this, GuildGiveListActivity.class, bundle);
                break;
            case R.id.rl_withdraw://转分提现
                // Before the group wallet has loaded there is no name or icon to pass, so the tap
                // is ignored.
                if (groupWallet == null) {
                    break;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("gid", gid);
                // Tag 1 opens the shared transfer screen in withdraw mode; the transfer case below
                // sends tag 0 with otherwise the same extras.
                bundle1.putInt("tag", 1);
                bundle1.putString("name", groupWallet.getGname());
                bundle1.putString("icon", groupWallet.getGicon());
                bundle1.putString("my_balance", myBalance);
                bundle1.putString("club_balance", clubBalance);
                bundle1.putInt("role", role);
                bundle1.putInt("recharge_limit", rechargeLimit);
                IntentUtils.start(this, TransferActivity.class, bundle1, 0);
                break;
            case R.id.rl_transfer://转账
                if (groupWallet == null) {
                    break;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("gid", gid);
                bundle2.putInt("tag", 0);
                bundle2.putString("name", groupWallet.getGname());
                bundle2.putString("icon", groupWallet.getGicon());
                bundle2.putString("my_balance", myBalance);
                bundle2.putString("club_balance", clubBalance);
                bundle2.putInt("role", role);
                bundle2.putInt("recharge_limit", rechargeLimit);
                IntentUtils.start(this, TransferActivity.class, bundle2, 0);
                break;
            // Opens the full history screen with type 1 and the flag received at start.
            case R.id.tv_all:
                Bundle bundle3 = new Bundle();
                bundle3.putString("gid", gid);
                bundle3.putInt("flag",flag);
                bundle3.putInt("type", 1);
                IntentUtils.start(this, ClubHistoryRecordActivity.class, bundle3);
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        // Only the club balance update broadcast is handled; it replaces both stored balances and,
        // when present, the displayed number.
        if (intent.getAction().equals("com.zalvorio.vp.update_club_balance")) {
            clubBalance = intent.getStringExtra("group_gold");
            String userCoins = intent.getStringExtra("group_gold_desc");
            myBalance = intent.getStringExtra("user_gold");
            if (!TextUtils.isEmpty(userCoins)) {
                // The displayed number comes from "group_gold_desc", while clubBalance takes
                // "group_gold".
                numLayout.setNumber(userCoins, false);
            }
        }
    }

    private void loadRecords(String gid, int page, String key, int filter, int pageSize) {

        api.fetchGroupWalletRecords(gid, page, key, filter, pageSize, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objs) {
                ArrayList<WalletRecordBean.Record> data = (ArrayList<WalletRecordBean.Record>) objs[0];
                // Replaces the whole list instead of appending, because each resume reloads the
                // same first page.
                records.clear();
                records.addAll(data);
                adapter.notifyDataSetChanged();
                // With no records, the heading and the see-all link are hidden; nothing in this
                // class makes them visible again on a later load that has records.
                if (records.size() <= 0) {
                    tvTranRecord.setVisibility(View.GONE);
                    tvAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load hides the same two views but keeps any records loaded earlier in
                // the list.
                tvTranRecord.setVisibility(View.GONE);
                tvAll.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WalletRecordBean.Record record = records.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordBean", record);
        bundle.putString("gid", gid);
        // Records with a club name open the detail screen with flag 0, the rest with flag 1; rid
        // carries the record id.
        if (!TextUtils.isEmpty(record.getClub_name())) {
            bundle.putInt("flag", 0);
        } else {
            bundle.putInt("flag", 1);
        }
        bundle.putInt("rid", record.getRecord_id());
        IntentUtils.start(this, ClubHistoryRecordDetailsActivity.class, bundle);
    }

}
