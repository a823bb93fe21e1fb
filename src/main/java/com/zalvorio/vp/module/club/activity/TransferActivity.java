/*
 * Lets the user move a whole-number amount between a club balance and the user's own balance, both
 * passed in as strings through the launching intent. A tag of 0 withdraws from the club balance
 * and 1 deposits the user's balance into the club. That mode picks the hint, the texts, the limit
 * checks and which ClubPokerRequests call is sent. A text watcher keeps the confirm button in step
 * with the typed amount and clamps it to the balance of the active mode. On success the screen
 * closes and broadcasts the new balances under the action update_club_balance.
 */
package com.zalvorio.vp.module.club.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.group.ClubPokerRequests;
import com.zalvorio.vp.utils.FontUtils2;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 转账界面
 */

public class TransferActivity extends BaseActivity implements View.OnClickListener {
    //title
    @BindView(R.id.title_view)
    MsgTitleView titleView;
    @BindView(R.id.et_amount)
    ClearEditText etAmount;
    @BindView(R.id.tv_club_balance)
    TextView tvClubBalance;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.btn_done)
    ImageView btnDone;
    @BindView(R.id.tv_amount_error_tip)
    TextView tvAmountErrorTip;
    @BindView(R.id.rl_transfer_balance)
    RelativeLayout rlTransferBalance;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.cv_icon)
    CircleImageView cvIcon;
    /**
     * Updated on every text change, and this raw string is what the confirm button sends.
     */
    private String amount = "0";
    private String myBalance = "0";
    /**
     * Read from the club_balance extra. Null or empty counts as zero in isAmountExceedingBalance
     * and fills in 0 in fillMaxAmount.
     */
    private String clubBalance = "0";
    private String groupId;
    private int role;
    private int transferTag;//0:代表取款 1：代表存款
    /**
     * Part of the user's balance that must stay behind when depositing. Only myBalance minus this
     * value can be deposited, and nothing when myBalance does not exceed it.
     */
    private int rechargeLimit = 0;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_transfer_layout;
    }

    @Override
    protected void initData() {
        titleView.setLeftFinish(this);
        titleView.setTitleBarTransparent();
        titleView.setTitle(R.string.club_transfer_community_balance);
        // The button starts disabled and dimmed until the watcher sees a nonzero amount within the
        // balance.
        btnDone.setEnabled(false);
        btnDone.setImageResource(R.mipmap.club_unfocu_confirm);
        Typeface typeface = FontUtils2.getImpactTypeface(this);
        etAmount.setTypeface(typeface);
    }

    @Override
    protected void onInitListeners() {
        btnDone.setOnClickListener(this);
        tvWithdrawAll.setOnClickListener(this);
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText calls made inside this watcher, so the
                // logic below can run twice for one keystroke.
                amount = s.toString();
                if (!TextUtils.isEmpty(amount)) {
                    // Any value that parses to zero, such as 0 or 000, leaves the button disabled
                    // and hides the tip.
                    if (Long.parseLong(amount) == 0 || amount.equals("0")) {//金额为0不让转账
                        btnDone.setEnabled(false);
                        btnDone.setImageResource(R.mipmap.club_unfocu_confirm);
                        tvAmountErrorTip.setVisibility(View.GONE);

                    } else {
                        // An amount above the balance is replaced by the full balance of the
                        // active mode. Example: typing 500 with a club balance of 300 calls
                        // setText("300"), the watcher runs again, 300 is not above 300, and the
                        // button becomes enabled. With a balance of 0 the rewritten 0 leaves it
                        // disabled instead.
                        if (isAmountExceedingBalance()) {
                            btnDone.setImageResource(R.mipmap.club_unfocu_confirm);
                            rlTransferBalance.setVisibility(View.GONE);
                            if(transferTag==0){
                                etAmount.setText(clubBalance);
                            }else{
                                etAmount.setText(myBalance);
                            }
                            // Moves the cursor to the end of the rewritten text so further typing
                            // appends.
                            etAmount.setSelection(etAmount.getText().toString().length());

                        } else {
                            btnDone.setEnabled(true);
                            btnDone.setImageResource(R.mipmap.club_focu_confirm);
                            tvAmountErrorTip.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // Clearing the field also disables the button, and amount is then the empty
                    // string.
                    btnDone.setEnabled(false);
                    btnDone.setImageResource(R.mipmap.club_unfocu_confirm);
                    tvAmountErrorTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Checks whether the entered amount exceeds the available balance.
     * @return if exceed,return true
     */
    private boolean isAmountExceedingBalance() {
        // Compares as doubles against clubBalance when withdrawing and against myBalance when
        // depositing. An empty balance and an empty amount both count as 0, and an amount equal to
        // the balance does not exceed it.
        if (transferTag == 0) {
            double balance = 0;
            if (!TextUtils.isEmpty(clubBalance)) {
                if(clubBalance.equals("0")){
                    balance=0;
                }else{
                    balance = Double.valueOf(clubBalance);
                }
            }
            double amount = 0;
            if (!TextUtils.isEmpty(this.amount)) {
                amount = Double.valueOf(this.amount);
            }
            if (amount > balance) {
                return true;
            }
            return false;
        } else {
            double balance = 0;
            if (!TextUtils.isEmpty(myBalance)) {
                if(myBalance.equals("0")){
                    balance=0;
                }else{
                    balance = Double.valueOf(myBalance);
                }
            }
            double amount = 0;
            if (!TextUtils.isEmpty(this.amount)) {
                amount = Double.valueOf(this.amount);
            }
            if (amount > balance) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void initViews() {
        // Every input comes from intent extras. role is only passed on to the deposit request, and
        // a missing tag defaults to the withdrawal mode.
        groupId = getIntent().getStringExtra("gid");
        myBalance = getIntent().getExtras().getString("my_balance", "0"); // "0" while the wallet has not answered yet
        clubBalance = getIntent().getStringExtra("club_balance");
        transferTag = getIntent().getIntExtra("tag", 0);
        role = getIntent().getIntExtra("role", 0);
        rechargeLimit = getIntent().getIntExtra("recharge_limit", 0);
        tvName.setText(getIntent().getStringExtra("name"));
        ImageLoader.loadClubHeadImage(getIntent().getStringExtra("icon"), cvIcon);
        tvId.setText("ID:" + groupId);
        // The mode-dependent texts need transferTag and the balances, so they are set only after
        // the extras are read.
        onAfterInit();
    }

    private void onAfterInit() {
        if (transferTag == 0) {
            tvWithdrawAll.setText(getString(R.string.transfer_all));
            tvAmountErrorTip.setText(getString(R.string.transfer_amount_tip));
            etAmount.setHint(clubBalance);
            tvDes.setText(R.string.club_transfer_to_cashier);
        } else {
            tvWithdrawAll.setText(getString(R.string.transfer_in));
            tvAmountErrorTip.setText(getString(R.string.transfer_amount_tip2));
            tvDes.setText(R.string.club_transfer_to_community);
            etAmount.setHint(myBalance);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                if (transferTag == 0) {
                    // The withdrawal sends the amount as already clamped by the watcher, with no
                    // further check here.
                    withdrawToBalance(groupId, amount);
                } else {
                    // Deposits are refused while myBalance does not exceed rechargeLimit. For
                    // example, a balance of 150 with a limit of 200 shows the not_into text
                    // followed by 200.
                    if (Integer.valueOf(myBalance) <= rechargeLimit) {// 余额未超过限额时不让存
                        ToastUtils.showToast(activity, getString(R.string.not_into) + rechargeLimit);
                    } else {
                        depositToCommunity(groupId, amount);
                    }
                }
                break;
            case R.id.tv_withdraw_all:
                fillMaxAmount();
                break;
            default:
                break;
        }
    }

    /**
     * 提款
     * @param gid
     * @param amount
     */
    private void withdrawToBalance(final String gid, String amount) {
        LoadingDialog.showLoading(this);
        // Sends the group id, the amount and the current user's uid as a string, and passes this
        // activity along with the callback.
        new ClubPokerRequests().transferGroupReward(gid, amount, TApplication.getCurrentUser().getUid() + "", this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... results) {
                LoadingDialog.dismissLoading();
                // Results arrive in the order user gold, group gold, group gold description, user
                // gold description, at indexes 0 to 3, and all are read as strings.
                String groupGold = (String) results[1];
                String userGold = (String) results[0];
                String groupGoldDesc = (String) results[2];
                String userGoldDesc = (String) results[3];
                ToastUtils.showToast(TransferActivity.this,getString(R.string.out_success));
                // finish only schedules the close, so the broadcast below is still sent with the
                // new balances.
                finish();
                Intent intent = new Intent("com.zalvorio.vp.update_club_balance");
                intent.putExtra("group_gold", groupGold);
                intent.putExtra("user_gold", userGold);
                intent.putExtra("group_gold_desc", groupGoldDesc);
                intent.putExtra("user_gold_desc", userGoldDesc);
                sendBroadcast(intent);
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(TApplication.appContext, msg);
                // Every error shows the server message. Code -3 also hides the balance panel and
                // the amount tip.
                if (code == -3) {
                    rlTransferBalance.setVisibility(View.GONE);
                    tvAmountErrorTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 存款
     * @param gid
     * @param amount
     */
    private void depositToCommunity(final String gid, String amount) {
        LoadingDialog.showLoading(this);
        // The deposit passes the role from the intent ahead of the group id and amount, and unlike
        // the withdrawal it sends no user uid.
        new ClubPokerRequests().exchangeOrRechargeGroupReward(role, gid, amount, this, new ResponseCallback() {

            @Override
            public void onSuccess(Object... results) {
                LoadingDialog.dismissLoading();
                // Uses the same result layout and broadcast as the withdrawal path, and only the
                // success text differs.
                String groupGold = (String) results[1];
                String userGold = (String) results[0];
                String groupGoldDesc = (String) results[2];
                String userGoldDesc = (String) results[3];
                ToastUtils.showToast(TransferActivity.this,getString(R.string.in_success));
                finish();
                Intent intent = new Intent("com.zalvorio.vp.update_club_balance");
                intent.putExtra("group_gold", groupGold);
                intent.putExtra("user_gold", userGold);
                intent.putExtra("group_gold_desc", groupGoldDesc);
                intent.putExtra("user_gold_desc", userGoldDesc);
                sendBroadcast(intent);
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(TApplication.appContext, msg);
                if (code == -3) {
                    rlTransferBalance.setVisibility(View.GONE);
                    tvAmountErrorTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 填充最大值
     */
    private void fillMaxAmount() {
        // Fills the field with the most that can be moved in the current mode. setText triggers
        // the watcher, which then sets the button state.
        if (transferTag == 0) {
            if (!TextUtils.isEmpty(clubBalance)) {
                etAmount.setText(clubBalance);
                etAmount.setSelection(clubBalance.length());
                rlTransferBalance.setVisibility(View.GONE);
                tvAmountErrorTip.setVisibility(View.GONE);
            } else {
                // A missing club balance fills in 0, which keeps the button disabled.
                etAmount.setText("0");
                etAmount.setSelection(etAmount.getText().length());
                rlTransferBalance.setVisibility(View.GONE);
                tvAmountErrorTip.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(myBalance)) {
                // Example: a balance of 1000 with a limit of 200 fills 800, while a balance of 200
                // or less fills 0.
                if (Integer.valueOf(myBalance) > rechargeLimit) {
                    etAmount.setText(getAvailableDepositAmount());
                    etAmount.setSelection(getAvailableDepositAmount().length());
                    rlTransferBalance.setVisibility(View.GONE);
                    tvAmountErrorTip.setVisibility(View.GONE);
                } else {
                    etAmount.setText("0");
                    etAmount.setSelection(etAmount.getText().length());
                    rlTransferBalance.setVisibility(View.GONE);
                    tvAmountErrorTip.setVisibility(View.GONE);
                }
            } else {
                etAmount.setText("0");
                etAmount.setSelection(etAmount.getText().length());
                rlTransferBalance.setVisibility(View.GONE);
                tvAmountErrorTip.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Whole-number difference between myBalance and rechargeLimit. fillMaxAmount calls it only
     * after checking that the difference is positive.
     */
    public String getAvailableDepositAmount() {
        return String.valueOf(Integer.valueOf(myBalance) - rechargeLimit);
    }
}
