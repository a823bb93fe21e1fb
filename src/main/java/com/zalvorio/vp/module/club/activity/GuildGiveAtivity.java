/*
 * Gives an amount of club gold to one member. The screen is filled from intent extras. A text
 * watcher compares the typed amount with the balance that was passed in and turns the confirm
 * image on or off. A confirm dialog then sends the transfer through GroupApi. On success the
 * activity closes and broadcasts the new balances under the update_club_balance action, which
 * GuildGiveListActivity listens for. The watcher, the dialog and the request all use the shared
 * maxAmount and inputAmount strings.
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
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.utils.FontUtils2;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuildGiveAtivity extends BaseActivity {


    @BindView(R.id.view_title)
    MsgTitleView viewTitle;
    @BindView(R.id.et_amount)
    ClearEditText etAmount;
    @BindView(R.id.tv_club_balance)
    TextView tvClubBalance;
    @BindView(R.id.rl_transfer_balance)
    RelativeLayout rlTransferBalance;
    @BindView(R.id.tv_amount_error_tip)
    TextView tvAmountErrorTip;
    @BindView(R.id.btn_done)
    ImageView btnDone;

    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    /**
     * Both amounts are decimal strings that start as "0". They are parsed with Double only when
     * compared.
     */
    private String maxAmount = "0";
    private String inputAmount = "0";
    private GroupApi giveService;
    private String uid;//赠送用的id
    private String gid;//公会id
    private String nickname;
    private String iconUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.act_guild_give;
    }

    @Override
    protected void initViews() {
        giveService = new GroupApi();
        // Shown as the hint and used as the cap; "0" while the club wallet has not answered yet.
        maxAmount = getIntent().getExtras().getString("money", "0");
        // The keys money, uid, gid, url and nicke must match the ones GuildGiveListActivity puts
        // in its bundle when it starts this screen.
        uid = getIntent().getStringExtra("uid");
        gid = getIntent().getStringExtra("gid");
        iconUrl = getIntent().getStringExtra("url");
        nickname = getIntent().getStringExtra("nicke");
        viewTitle.setLeftFinish(this);
        viewTitle.setTitleBarTransparent();
        Typeface type = FontUtils2.getImpactTypeface(this);
        etAmount.setTypeface(type);
        etAmount.setHint(maxAmount);
        // The button starts disabled, with the unfocused image, and only the text watcher changes
        // that.
        btnDone.setEnabled(false);
        btnDone.setImageResource(R.mipmap.club_unfocu_confirm);
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before afterTextChanged. It only checks whether the text is empty, so
                // the later checks can still disable the button.
                if (s.length() > 0) {
                    btnDone.setImageResource(R.mipmap.club_focu_confirm);
                    btnDone.setEnabled(true);
                } else {
                    btnDone.setEnabled(false);
                    btnDone.setImageResource(R.mipmap.club_unfocu_confirm);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    inputAmount = s.toString();
                    // These exact zero-like strings disable the button and hide both tip views
                    // before any parsing. For example, "0.0" returns here, while "0.5" goes on to
                    // the balance check.
                    if (TextUtils.isEmpty(inputAmount) || inputAmount.equals("0.00") || inputAmount.equals("0")
                            || inputAmount.equals("0.") || inputAmount.equals("0.0") || inputAmount.equals(".")) {
                        btnDone.setEnabled(false);
                        btnDone.setImageResource(R.mipmap.club_unfocu_confirm);
                        rlTransferBalance.setVisibility(View.GONE);
                        tvAmountErrorTip.setVisibility(View.GONE);
                        return;
                    }
                    // Example: with maxAmount "100", typing "150" exceeds the cap, so the text is
                    // reset to "100". setText runs this watcher again, "100" no longer exceeds,
                    // and the else branch enables the button.
                    if (isAmountExceeded(inputAmount)) {
                        btnDone.setEnabled(false);
                        btnDone.setImageResource(R.mipmap.club_unfocu_confirm);
                        rlTransferBalance.setVisibility(View.GONE);
                        // Double.parseDouble throws on text it cannot parse; a lone "." is turned away above.
                        double input = Double.parseDouble(inputAmount);
                        double max = Double.parseDouble(maxAmount);
                        if (input > max) {
                            etAmount.setText(maxAmount);
                            // This puts the cursor after the replaced text, so more typing appends
                            // to it.
                            etAmount.setSelection(etAmount.getText().toString().length());
                        }
                    } else {
                        btnDone.setImageResource(R.mipmap.club_focu_confirm);
                        btnDone.setEnabled(true);
                        tvAmountErrorTip.setVisibility(View.GONE);
                    }
                }
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent here; the request waits for the dialog's right button.
                showGiveConfirmDialog();
            }
        });
    }

    /**
     * 显示赠送确认对话框
     */
    private void showGiveConfirmDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.reminder_title));
        dialog.setContentCentered();
        // nickname, uid and inputAmount fill the you_will_give format in that order, so the
        // resource's placeholders must follow that order.
        dialog.setContentText(String.format(getString(R.string.you_will_give), nickname, uid, inputAmount));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // inputAmount is read when the button is pressed, so it holds the text the watcher
                // saw last.
                giveGold(gid, uid, inputAmount + "");
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void initData() {
        ImageLoader.loadDefaultHeadImage(iconUrl, ivIcon);
        tvName.setText(nickname);
        tvId.setText("ID：" + uid);
    }

    /**
     * 金额是否超过俱乐部余额
     *
     * @param inputAmount 输入的金额
     * @return true or false
     */
    private boolean isAmountExceeded(String inputAmount) {
        double clubBalance = 0;

        if (!TextUtils.isEmpty(maxAmount)) {
            // An empty maxAmount leaves the balance at 0, so any positive input counts as too
            // much. "0.00" maps straight to 0, the same value Double.valueOf would give.
            if (maxAmount.equals("0.00")) {
                clubBalance = 0;
            } else {
                clubBalance = Double.valueOf(maxAmount);
            }
        }

        double giveBalance = 0;
        // An empty input compares as 0 and so never exceeds. Double.valueOf throws
        // NumberFormatException on text it cannot parse.
        if (!TextUtils.isEmpty(inputAmount)) {
            giveBalance = Double.valueOf(inputAmount);
        }
        return giveBalance > clubBalance;
    }

    /**
     * 赠送金币
     */
    public void giveGold(String gid, final String uid, final String payGold) {
        // Both callbacks dismiss the loading dialog, so every response ends the spinner.
        LoadingDialog.showLoading(this);
        giveService.transferGroupReward(gid, uid, payGold, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                LoadingDialog.dismissLoading();
                // The response slots go by position: 0 is user gold, 1 is group gold, 2 is the
                // group description and 3 is the user description. Each one is cast to String.
                String group_gold = (String) data[1];//赠送金币时，会刷新公会余额
                String user_gold = (String) data[0];
                String group_gold_desc = (String) data[2];
                String user_gold_desc = (String) data[3];
                ToastUtils.showToast(GuildGiveAtivity.this, getString(R.string.give_success));
                // finish only schedules the close, so the broadcast below is still sent from this
                // method.
                finish();
                // This action must equal the one checked in
                // GuildGiveListActivity.onReceiveBroadcast, which reads group_gold to update the
                // balance it shows.
                Intent intent = new Intent("com.zalvorio.vp.update_club_balance");
                intent.putExtra("group_gold", group_gold);
                intent.putExtra("user_gold", user_gold);
                intent.putExtra("group_gold_desc", group_gold_desc);
                intent.putExtra("user_gold_desc", user_gold_desc);
                sendBroadcast(intent);
            }

            @Override
            public void onError(int code, String error) {
                LoadingDialog.dismissLoading();
                // On error the screen stays open with the entered amount, so the give can be tried
                // again.
                ToastUtils.showToast(GuildGiveAtivity.this, error);
            }
        });
    }
}
