/*
 * Lists purchasable items, each carrying a diamond amount and a gold amount, and buys the one the
 * user confirms. initViews loads the list through WalletApi into diamondList, which
 * GoldDiamondAdapter reads. The adapter reports taps back through onItemClick2, which opens a
 * confirmation dialog whose right button calls purchaseItem. A successful purchase shows a toast,
 * notifies the optional PurchaseListener and broadcasts a balance-update action. A -4 error
 * instead offers a jump to RechargeOrBuyActivity, carrying the pay_type argument read in
 * initEvents.
 */
package com.zalvorio.vp.module.cashier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.callback.OnItemClickListener;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.module.cashier.adapter.GoldDiamondAdapter;
import com.zalvorio.vp.module.cashier.activity.RechargeOrBuyActivity;
import com.zalvorio.vp.module.cashier.entity.RechargeOrBuyBean;
import com.zalvorio.vp.module.cashier.model.WalletApi;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiamondFragment extends BaseFragment implements OnItemClickListener {

    /**
     * These four views are filled by DiamondFragment_ViewBinding and set back to null by its
     * unbind, which is why rlNoData is null-checked before use.
     */
    @BindView(R.id.iv_none_icon) ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip) TextView tvNoneTip;
    @BindView(R.id.lv_shopping) ListView lvShopping;
    @BindView(R.id.layout_none_data) RelativeLayout rlNoData;
    /**
     * Used only for purchases; requestGoldDiamondList creates its own WalletApi for loading.
     */
    private WalletApi cashierModel;
    /**
     * Read from the "pay_type" argument and forwarded unchanged to the recharge screen when the
     * balance is too low.
     */
    private String payType;
    /**
     * Optional; it is called after a successful purchase only if a listener has been set.
     */
    PurchaseListener purchaseListener;

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public interface PurchaseListener {
        void onPurchased();
    }


    /**
     * Shared with diamondAdapter by reference, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<RechargeOrBuyBean.GoldDiamondListBean> diamondList = new ArrayList<>();
    private GoldDiamondAdapter diamondAdapter;


    @Override
    protected View getContentView() {

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_diamond, null);

        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // getArguments() must not be null here, so this fragment has to be created with an
        // arguments Bundle.
        payType = getArguments().getString("pay_type");
        cashierModel = new WalletApi();
        // diamondAdapter must exist before the list request's onSuccess runs, because that
        // callback calls notifyDataSetChanged on it.
        diamondAdapter = new GoldDiamondAdapter(getContext(), diamondList);
        lvShopping.setAdapter(diamondAdapter);

        diamondAdapter.setListener(this);
        lvShopping.setItemsCanFocus(false);
    }

    @Override
    public void initViews() {
        requestGoldDiamondList();
    }

    private void requestGoldDiamondList() {
        // The loading dialog is dismissed in both onSuccess and onError.
        LoadingDialog.showLoading(getActivity());
        new WalletApi().getDiamondList(this, new ResponseCallback() {
            public List<RechargeOrBuyBean.GoldDiamondListBean> goldDiamondList;

            @Override public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                RechargeOrBuyBean rechargeOrBuyBean = (RechargeOrBuyBean) objects[0];

                goldDiamondList = rechargeOrBuyBean.getGold_diamond_list();
                rechargeOrBuyBean.getDiamond();

                // The whole list is replaced. A reply with zero items clears every row and shows
                // the empty view; any other size hides rlNoData.
                diamondList.clear();
                diamondList.addAll(goldDiamondList);
                diamondAdapter.notifyDataSetChanged();
                if (diamondList.size() == 0) {
                    showEmptyView();
                } else if (rlNoData != null) {
                    rlNoData.setVisibility(View.GONE);
                }
            }

            @Override public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                // 1002 is one of the codes that showErrorView maps to the no-network tip and icon.
                showErrorView(1002);
            }

        });

    }

    /**
     * 购买
     */
    private void purchaseItem(String itemId) {
        // Only error code -4 gets a visible response; other errors leave the screen unchanged.
        cashierModel.buyDiamond(itemId, this, new ResponseCallback() {

            @Override public void onSuccess(Object... objects) {
                showPurchaseSuccess();
                if (purchaseListener != null) {
                    purchaseListener.onPurchased();
                }

                ((Integer) objects[0]).intValue();
                // Sends the balance-update action so that any receiver registered for it can
                // refresh.
                Intent intent = new Intent("com.zalvorio.vp.update_cashier_balance");
                getContext().sendBroadcast(intent);

            }

            @Override public void onError(int errorCode, String msg) {

                if (errorCode == -4) {//金币余额不足
                    showBalanceNotEnoughDialog();
                }

            }

        });

    }

    private void showBalanceNotEnoughDialog() {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setContentText(getResources().getString(R.string.balance_not_enough));
        dialog.setRightText(getResources().getString(R.string.go_to_wallet));
        dialog.showDialog();
        dialog.setClickListener(new MessageDialog.DialogClickListener() {

            @Override public void onLeftClick() {

            }

            @Override public void onRightClick() {
                Bundle bundle = new Bundle();
                // The recharge screen receives the same pay_type this fragment was given, plus
                // type 0.
                bundle.putString("pay_type", payType);
                bundle.putInt("type", 0);
                IntentUtils.startActivity(getContext(), RechargeOrBuyActivity.class, bundle);
            }

        });
    }

    private void showPurchaseConfirm(String diamond, String gold, final String itemId) {
        // The gold amount is wrapped in a font tag so that setContentHtml renders it in a
        // highlight color.
        String string = "<font color='#17bda7'>" + gold + "</font>";
        final MessageDialog dialog = new MessageDialog(getContext());
        StringBuffer strBuffer = new StringBuffer();
        // The message is built as sure_to_buy, then the coloured gold, then sure_to_dou, then the
        // diamond amount padded with spaces, then diamonds_for and "?".
        strBuffer.append(getResources().getString(R.string.sure_to_buy)).append(string).append(getString(R.string.sure_to_dou)).append(" " + diamond + " ").append(
                getResources().getString(R.string.diamonds_for)).append("?");
        dialog.setContentHtml(strBuffer.toString());

        dialog.setLeftText(getResources().getString(R.string.no));

        dialog.setRightText(getResources().getString(R.string.duihuan));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {

            @Override public void onLeftClick() {

            }

            @Override public void onRightClick() {
                // Only the right (confirm) button starts the purchase; the left button's handler
                // does nothing.
                purchaseItem(itemId);

            }

        });
        dialog.showDialog();
    }

    private void showPurchaseSuccess() {
        ToastUtils.showToast(getContext(), getString(R.string.purchase_success));
    }

    @Override public void onItemClick2(View view, int position) {
        // The position indexes diamondList directly, so the adapter must show rows in the same
        // order as the list.
        RechargeOrBuyBean.GoldDiamondListBean moneyBean = diamondList.get(position);
        String itemId = moneyBean.getItem_id();
        // Both amounts are turned into text by concatenation; for example, a diamond value of 100
        // becomes "100".
        String diamond = moneyBean.getDiamond() + "";
        String gold = moneyBean.getGold() + "";
        showPurchaseConfirm(diamond, gold, itemId);

    }

    private void showEmptyView() {
        if (rlNoData != null) {
            rlNoData.setVisibility(View.VISIBLE);
            tvNoneTip.setText(R.string.empty_layout_no_search_result_tips);
            ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_stats);
        }
    }

    /**
     * Only codes 201, 1002 and 1003 set the no-network text and icon. Any other code makes the
     * layout visible but leaves its text and icon unchanged.
     */
    private void showErrorView(int code) {
        if (rlNoData == null) {
            return;
        }
        rlNoData.setVisibility(View.VISIBLE);
        switch (code) {
            case 201:
            case 1002:
            case 1003:
                tvNoneTip.setText(R.string.empty_no_network);
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                break;
        }
    }

}
