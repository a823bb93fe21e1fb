/*
 * Runs the wallet screen: two tabs switch between the diamond shop fragment and a list of wallet
 * records, under a header with the gold and diamond balances. The balance is fetched through
 * loadWallet on every resume, after a shop purchase and on the update-balance broadcast. Records
 * are fetched the first time their tab opens and not again once a load has succeeded. The pay_type
 * extra read at start is handed to both the shop fragment and the top-up screen.
 */
package com.zalvorio.vp.module.cashier.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.module.cashier.entity.CashierBean;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;
import com.zalvorio.vp.module.cashier.fragment.DiamondFragment;
import com.zalvorio.vp.module.cashier.model.WalletApi;
import com.zalvorio.vp.module.club.adapter.WalletRecordAdapter;
import com.zalvorio.vp.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bag (Mine tab): gold and diamond balance, the diamond shop (DiamondFragment) and the
 * wallet records; "top up" opens RechargeOrBuyActivity. Extra "pay_type" is handed on.
 */
public class CashierActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The same action MainActivity listens for; here it reloads this screen's balance.
     */
    private static final String UPDATE_BALANCE = "com.zalvorio.vp.update_cashier_balance";

    private TextView tvGold;
    private TextView tvDiamond;
    private TextView tabShop;
    private TextView tabRecords;
    private View shopLayout;
    private ListView lvRecords;
    private String payType;
    private final WalletApi walletApi = new WalletApi();
    /**
     * The adapter holds this same list, so loadRecords clears and refills it in place rather than
     * replacing it.
     */
    private final ArrayList<WalletRecordBean.Record> records = new ArrayList<>();
    private WalletRecordAdapter recordAdapter;
    /**
     * Set only on a successful load, so a failed first load is retried the next time the records
     * tab opens.
     */
    private boolean recordsLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier;
    }

    @Override
    protected void initViews() {
        payType = getIntent().getStringExtra("pay_type");
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(R.string.cashier_title);
        titleView.setLeftImage(R.mipmap.arrow_left_white);
        titleView.setLeftFinish(this);
        tvGold = (TextView) findViewById(R.id.tv_cashier_gold);
        tvDiamond = (TextView) findViewById(R.id.tv_cashier_diamond);
        tabShop = (TextView) findViewById(R.id.tv_cashier_tab_shop);
        tabRecords = (TextView) findViewById(R.id.tv_cashier_tab_records);
        shopLayout = findViewById(R.id.fl_cashier_shop);
        lvRecords = (ListView) findViewById(R.id.lv_cashier_records);
        findViewById(R.id.tv_cashier_top_up).setOnClickListener(this);
        tabShop.setOnClickListener(this);
        tabRecords.setOnClickListener(this);

        recordAdapter = new WalletRecordAdapter(this, records, "", 0, 0);
        lvRecords.setAdapter(recordAdapter);

        DiamondFragment diamondFragment = new DiamondFragment();
        Bundle args = new Bundle();
        args.putString("pay_type", payType);
        diamondFragment.setArguments(args);
        // A purchase inside the shop refreshes the header balance directly, without waiting for a
        // broadcast.
        diamondFragment.setPurchaseListener(new DiamondFragment.PurchaseListener() {
            @Override
            public void onPurchased() {
                loadWallet();
            }
        });
        // replace removes whatever the container already holds, such as a page the system
        // restored, before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_cashier_shop, diamondFragment).commit();
        // Opens on the shop tab, so no records are requested yet.
        showTab(true);
    }

    /**
     * Left empty because the first onResume fetches the balance, and records wait for their tab.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a top-up: show the new balance.
        loadWallet();
    }

    @Override
    protected void buildIntentFilter() {
        super.buildIntentFilter();
        intentFilter.addAction(UPDATE_BALANCE);
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        if (UPDATE_BALANCE.equals(intent.getAction())) {
            loadWallet();
        }
    }

    private void loadWallet() {
        walletApi.getWalletInfo("", this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                // The wallet is the second callback argument; on error the previous text stays on
                // screen.
                CashierBean wallet = (CashierBean) args[1];
                tvGold.setText(getString(R.string.cashier_gold) + " " + wallet.getCoins());
                tvDiamond.setText(getString(R.string.cashier_diamond) + " " + wallet.getDiamond());
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void loadRecords() {
        // Filter 0 is all records; -1 asks for the first page.
        walletApi.getWalletRecords(0, "", -1, 20, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                recordsLoaded = true;
                records.clear();
                // The first argument holds the records; clearing before adding keeps a reload from
                // duplicating rows.
                records.addAll((List<WalletRecordBean.Record>) args[0]);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void showTab(boolean shop) {
        shopLayout.setVisibility(shop ? View.VISIBLE : View.GONE);
        lvRecords.setVisibility(shop ? View.GONE : View.VISIBLE);
        tabShop.setSelected(shop);
        tabRecords.setSelected(!shop);
        tabShop.setTextColor(getResources().getColor(shop ? R.color.diamond_txt : R.color.text_main));
        tabRecords.setTextColor(getResources().getColor(shop ? R.color.text_main : R.color.diamond_txt));
        // Only switching to records while nothing has loaded sends a request; later switches show
        // the rows already held.
        if (!shop && !recordsLoaded) {
            loadRecords();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cashier_top_up:
                Bundle bundle = new Bundle();
                bundle.putString("pay_type", payType);
                bundle.putInt("type", 0);
                IntentUtils.startActivity(this, RechargeOrBuyActivity.class, bundle);
                break;
            case R.id.tv_cashier_tab_shop:
                showTab(true);
                break;
            case R.id.tv_cashier_tab_records:
                showTab(false);
                break;
        }
    }
}
