/*
 * Loads the shop from WalletApi.getDiamondList into a list shared with GoldDiamondAdapter, shows
 * the user's diamonds above it, and asks for confirmation when a row is tapped. A confirmed item
 * is paid through UnityPayStarter, with the item id as the product id. onPayResult then sets the
 * activity result and shows a toast; on success it also broadcasts a balance update and reloads
 * the shop. initViews must run before loadItems, because the load callback writes to tvDiamond and
 * adapter. Subclasses change the title through getTitleRes, or the payment through pay and
 * onPayResult.
 */
package com.zalvorio.vp.module.cashier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.callback.OnItemClickListener;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.module.cashier.adapter.GoldDiamondAdapter;
import com.zalvorio.vp.module.cashier.entity.RechargeOrBuyBean;
import com.zalvorio.vp.module.cashier.model.WalletApi;
import com.zalvorio.vp.pay.core.PayCallback;
import com.zalvorio.vp.pay.core.PayOrder;
import com.zalvorio.vp.pay.unity_googlepay.UnityPayStarter;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Top-up: lists the shop's items and pays the chosen one through Google Play (UnityPayStarter,
 * product id = item id). Extras "pay_type" (String) and "type" (int, 0 top-up). Every payment
 * outcome is set as result 1001 with "error_code" and "bill_id", for a screen that waits for it.
 */
public class RechargeOrBuyActivity extends BaseFragmentActivity implements OnItemClickListener {

    /**
     * Result code set for every payment outcome, success or failure; the caller tells them apart
     * by the "error_code" extra, which is 0 on success.
     */
    public static final int RESULT_PAY = 1001;

    private TextView tvDiamond;
    /**
     * Owned here and handed by reference to GoldDiamondAdapter, so rows change only by clearing or
     * refilling this list and then calling notifyDataSetChanged; adapter positions index straight
     * into it.
     */
    private final ArrayList<RechargeOrBuyBean.GoldDiamondListBean> items = new ArrayList<>();
    private GoldDiamondAdapter adapter;
    protected String payType;
    protected int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_or_buy;
    }

    /**
     * Title string resource; ShoppingBuyActivity overrides it, and that is the only difference
     * between the two screens.
     */
    protected int getTitleRes() {
        return R.string.cashier_recharge_title;
    }

    @Override
    protected void initViews() {
        // Both extras go into protected fields for subclasses; "type" is 0 and payType is null
        // when the extra is missing.
        payType = getIntent().getStringExtra("pay_type");
        type = getIntent().getIntExtra("type", 0);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(getTitleRes());
        titleView.setLeftImage(R.mipmap.arrow_left_white);
        titleView.setLeftFinish(this);
        tvDiamond = (TextView) findViewById(R.id.tv_recharge_diamond);
        ListView listView = (ListView) findViewById(R.id.lv_recharge);
        adapter = new GoldDiamondAdapter(this, items);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadItems();
    }

    private void loadItems() {
        // Runs on the first load and again after each successful payment, so the diamond count and
        // items follow the new balance.
        new WalletApi().getDiamondList(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                // The first callback argument is the parsed RechargeOrBuyBean. The list is cleared
                // first so a reload replaces the rows rather than appending to them, and a null
                // item list leaves the shop empty.
                RechargeOrBuyBean bean = (RechargeOrBuyBean) args[0];
                tvDiamond.setText(getString(R.string.cashier_diamond) + " " + bean.getDiamond());
                items.clear();
                if (bean.getGold_diamond_list() != null) {
                    items.addAll(bean.getGold_diamond_list());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the previous items stay on screen and only the server message is
                // shown.
                ToastUtils.showToast(RechargeOrBuyActivity.this, msg);
            }
        });
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Captured as final so the dialog's buy button pays for the row that was tapped, even if a
        // reload changes the list while the dialog is open.
        final RechargeOrBuyBean.GoldDiamondListBean item = items.get(position);
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setContentText(getString(R.string.cashier_pay_confirm, item.getDiamond()));
        dialog.setLeftText(getString(R.string.no));
        dialog.setRightText(getString(R.string.cashier_buy));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            // Declining starts no payment.
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                pay(item.getItem_id());
            }
        });
        dialog.showDialog();
    }

    /** Starts the Google Play top-up of one product. */
    protected void pay(String productId) {
        // The four pay credentials come from string resources, and a new starter is built for each
        // purchase.
        UnityPayStarter starter = new UnityPayStarter(getString(R.string.cashier_pay_merchant_id),
                getString(R.string.cashier_pay_app_secret), getString(R.string.cashier_pay_app_id),
                getString(R.string.cashier_pay_public_key));
        starter.start(this, new PayOrder(productId), new PayCallback() {
            @Override
            public void onResult(int errorCode, int billId) {
                // The pay library reports back through this callback; the handling lives in
                // onPayResult so subclasses can override it.
                onPayResult(errorCode, billId);
            }
        });
    }

    /**
     * The activity does not finish here, so the caller receives this result only once the user
     * leaves the screen, and a later payment overwrites it.
     */
    protected void onPayResult(int errorCode, int billId) {
        Intent data = new Intent();
        data.putExtra("error_code", errorCode);
        data.putExtra("bill_id", billId);
        setResult(RESULT_PAY, data);
        if (errorCode == 0) {
            ToastUtils.showToast(this, getString(R.string.cashier_pay_success));
            // Other screens that show the balance listen for this action; the shop reload that
            // follows refreshes this screen's own diamond count.
            sendBroadcast(new Intent("com.zalvorio.vp.update_cashier_balance"));
            loadItems();
        } else {
            // The failure toast puts the numeric error code into the format string.
            ToastUtils.showToast(this, getString(R.string.cashier_pay_failed, errorCode));
        }
    }
}
