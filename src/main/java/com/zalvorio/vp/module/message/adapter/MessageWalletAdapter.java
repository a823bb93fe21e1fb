/*
 * Binds wallet message rows and routes their taps. `convert` fills the shared texts, then runs
 * `bindWalletState`, `bindDate` and `bindBankInfo`. Each of these switches on the message type to
 * set view visibility, labels and the amount colour, and each first puts its views back to a
 * default so a recycled row drops the previous type's layout. Taps open the club record screen, a
 * service-fee or insurance detail screen, or the contact screen. Type 15 items can instead be
 * accepted through `MessageApi.auditGroupReward`, and a successful accept removes that row. The
 * `swipeMode` given at construction decides whether swipe-to-delete is enabled, and delete taps go
 * to the `OnDeleteListener` declared here, which `MessageTableAdapter` also uses.
 */
package com.zalvorio.vp.module.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.module.club.activity.ClubHistoryRecordDetailsActivity;
import com.zalvorio.vp.module.message.activity.MessageBoardDetailsActivity;
import com.zalvorio.vp.module.message.database.MessageApi;
import com.zalvorio.vp.module.message.entity.MessageWallet;
import com.zalvorio.vp.utils.IntentUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 钱包消息列表的适配器
 */

public class MessageWalletAdapter extends BaseListAdapter<MessageWallet> {

    /**
     * Used only by `deleteWallet` to send the acceptance request.
     */
    private MessageApi walletService = new MessageApi();
    protected OnDeleteListener deleteListener;
    /**
     * A value of 1 disables the swipe menu; any other value enables it.
     */
    private int swipeMode;

    public MessageWalletAdapter(Activity context, List<MessageWallet> data,int swipeModes) {
        super(context, data, R.layout.item_msg_wallet);
        swipeMode = swipeModes;
    }
    public void setFont(TextView textView){
        // Loads the font from assets on every call; `convert` calls it once per bind for the
        // amount view.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/IMPACT.TTF");
        textView.setTypeface(typeface);
    }
    @Override
    public void convert(ViewHolder holder, final MessageWallet item) {
        bindMsgTime(holder, item);
        holder.setText(R.id.tv_state, item.getMsgTitle());
        // Set as received; `bindWalletState` later picks its colour from whether the string
        // contains "+".
        holder.setText(R.id.tv_amount, item.getAmount());
        holder.setText(R.id.tv_msg_content, item.getTipMsg());
        holder.setText(R.id.tv_tag, item.getSubtitle());
        SwipeMenuLayout sm = holder.getView(R.id.sm);
        setFont((TextView)holder.getView(R.id.tv_amount));
        bindWalletState(holder, item);
        bindDate(holder, item);
        // Order matters: `bindBankInfo` runs after `bindWalletState` and sets `rl_bank` visibility
        // again from the poker name, overriding whatever `bindWalletState` chose.
        bindBankInfo(holder, item);
        RelativeLayout rl_contact_us = holder.getView(R.id.rl_contact_us);
        TextView tv_view_more = holder.getView(R.id.tv_view_more);
        tv_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",item.getMsgType());
                bundle.putInt("rid",item.getRid());
                bundle.putString("gid",item.getGid());
                // The flag defaults to 1 and is overwritten with 0 for types 11, 12 and 15. For
                // example, type 12 sends flag 0 and type 1 sends flag 1. Only the last case sits
                // in the switch, so no break is needed.
                bundle.putInt("flag", 1);
                switch (item.getMsgType()) {
                    case 11:
                    case 12:
                    case 15:
                        bundle.putInt("flag", 0);
                }
                IntentUtils.startActivity(activity, ClubHistoryRecordDetailsActivity.class,bundle);
            }
        });
        rl_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openContactUs(activity);
            }
        });
        holder.setText(R.id.tv_request_amount, item.getAmount());
        holder.setOnClickListener2(R.id.fl_delet, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, so it matches the row's
                // current place in the list.
                deleteListener.onDelete(holder.getPosition());
            }
        });
        // Applied on every bind, so a recycled row always follows the adapter-wide mode.
        if (swipeMode == 1) {
            sm.setSwipeEnable(false);
        } else {
            sm.setSwipeEnable(true);
        }

    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 绑定余额的显示模式
     */
    private void bindWalletState(ViewHolder holder, final MessageWallet item) {
        LinearLayout ll_picture = holder.getView(R.id.ll_amount);
        RelativeLayout rl_request_amount = holder.getView(R.id.rl_request_amount);
        TextView tv_msg_content = holder.getView(R.id.tv_msg_content);
        RelativeLayout rl_bank = holder.getView(R.id.rl_bank);
        TextView amount = holder.getView(R.id.tv_amount);
        TextView tv_content = holder.getView(R.id.tv_content);
        ImageView tv_accpet = holder.getView(R.id.tv_accpet);
        TextView tv_accpeted = holder.getView(R.id.tv_accpeted);

        LinearLayout ll_msg_wallet_bottom = holder.getView(R.id.ll_msg_wallet_bottom);
        TextView tv_msg_wallet_bottom_left = holder.getView(R.id.tv_msg_wallet_bottom_left);
        TextView tv_msg_wallet_bottom_right = holder.getView(R.id.tv_msg_wallet_bottom_right);

        // The bottom-bar handlers are attached for every row, but the bar is only made visible for
        // type 5 with `show_detail` equal to 1.
        tv_msg_wallet_bottom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClubRecord(item);
            }
        });

        tv_msg_wallet_bottom_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A `settle_type` of 1 opens the service-fee detail and anything else opens the
                // insurance detail, matching the label chosen for type 5 below.
                if(item.getSettle_type()==1){
                    openServiceDetail(item);
                }else {
                    openSettleDetail(item);
                }
            }
        });

        //联系我们
        RelativeLayout rl_contact_us = holder.getView(R.id.rl_contact_us);
        TextView tv_view_more = holder.getView(R.id.tv_view_more);

        // Every optional view is hidden first, so each case only turns on what its type needs.
        rl_contact_us.setVisibility(View.GONE);
        tv_view_more.setVisibility(View.GONE);
        tv_msg_content.setVisibility(View.GONE);


        rl_bank.setVisibility(View.GONE);

        rl_request_amount.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        tv_accpet.setVisibility(View.GONE);
        tv_accpeted.setVisibility(View.GONE);

        ll_msg_wallet_bottom.setVisibility(View.GONE);

        amount.setVisibility(View.VISIBLE);
        // Any amount containing "+" gets `R.color.lose` and anything else gets `R.color.win`. For
        // example, "+100" uses `lose`, while "-100" and "100" use `win`.
        amount.setTextColor(item.getAmount().contains("+") ? activity.getResources().getColor(R.color.lose) : activity.getResources().getColor(R.color.win));
        switch (item.getMsgType()) {
            case 0:
                tv_msg_content.setVisibility(View.VISIBLE);
                rl_contact_us.setVisibility(View.VISIBLE);
                rl_request_amount.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_view_more.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
                tv_view_more.setVisibility(View.VISIBLE);
                break;
            case 5:
                // With `show_detail` 1, the bottom bar replaces the view-more link; otherwise the
                // link shows and the bar stays hidden.
                tv_view_more.setVisibility(item.getShow_detail()==1?View.GONE:View.VISIBLE);
                ll_msg_wallet_bottom.setVisibility(item.getShow_detail()==1?View.VISIBLE:View.GONE);
                tv_msg_wallet_bottom_right.setText(item.getSettle_type()==1?activity.getString(R.string.service_fee_detail):activity.getString(R.string.insurance_detail));
                break;
            case 6:
                tv_view_more.setVisibility(View.VISIBLE);
                break;
            case 7:
                tv_view_more.setVisibility(View.VISIBLE);
                // Type 7 clears any compound drawable left on the amount view.
                setTypeIcon(amount, 7);
                break;
            case 8:
                // Type 8 overrides the sign-based colour with `diamond_txt` and adds the diamond
                // icon.
                amount.setTextColor(activity.getResources().getColor(R.color.diamond_txt));
                setTypeIcon(amount, 8);
                break;
            case 9:
                tv_msg_content.setVisibility(View.VISIBLE);
                rl_request_amount.setVisibility(View.VISIBLE);
                break;
            case 10:
                tv_msg_content.setVisibility(View.VISIBLE);
                rl_contact_us.setVisibility(View.VISIBLE);
                rl_request_amount.setVisibility(View.VISIBLE);
                break;
            case 11:
                item.setAmount(item.getAmount());
                amount.setTextColor(item.getAmount().contains("+") ? activity.getResources().getColor(R.color.lose) : activity.getResources().getColor(R.color.win));
                rl_bank.setVisibility(View.VISIBLE);
                break;
            case 12:
                rl_bank.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                // Type 12 shows free text in place of the amount.
                amount.setVisibility(View.GONE);
                tv_content.setText(item.getContent());
                // 内容中以 GGD 包围的文字去掉标记后高亮显示
                if (!TextUtils.isEmpty(item.getContent())){
                    // Example: content "pay GGD50GGD now" gives the list ["50"]. The view then
                    // shows "pay 50 now" with "50" coloured.
                    List<String> num = findGroups(item.getContent(), "GGD(.*?)GGD");
                    if (num.size() !=0 && num !=null) {
                        highlightKeywords(tv_content, item.getContent().replace("GGD",""), activity, num);
                    }
                }
                break;
            case 15:
                rl_bank.setVisibility(View.VISIBLE);
                // An item that is not yet accepted shows the accept button. One already accepted
                // shows the accepter's name followed by the acceptance string.
                if (!item.getAccept()){
                    tv_accpet.setVisibility(View.VISIBLE);
                    tv_accpet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteWallet(item,holder.getPosition());
                        }
                    });
                }else {
                    tv_accpeted.setVisibility(View.VISIBLE);
                    tv_accpeted.setText(item.getAccept_name()+activity.getString(R.string.Acceptance));
                }
                amount.setTextColor(item.getAmount().contains("+") ? activity.getResources().getColor(R.color.lose) : activity.getResources().getColor(R.color.win));

                break;
            case 17:
                rl_bank.setVisibility(View.VISIBLE);
                amount.setTextColor(item.getAmount().contains("+") ? activity.getResources().getColor(R.color.lose) : activity.getResources().getColor(R.color.win));
                break;
        }
    }

    /**
     * 跳转至俱乐部战绩详情
     * @param item 消息实体
     */
    private void openClubRecord(MessageWallet item) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",item.getMsgType());
        bundle.putInt("rid",item.getRid());
        bundle.putString("gid",item.getGid());
        bundle.putInt("flag", 1);
        bundle.putInt("show_detail", item.getShow_detail());
        switch (item.getMsgType()) {
            // Unlike the view-more link in `convert`, this path also sends flag 0 for types 5 and
            // 6, and it passes `show_detail` along.
            case 5: case 6: case 11: case 12: case 15:
                bundle.putInt("flag", 0);
        }
        IntentUtils.startActivity(activity, ClubHistoryRecordDetailsActivity.class,bundle);
    }

    /**
     * 打开服务费明细
     * @param item 消息实体
     */
    private void openServiceDetail(MessageWallet item) {
        Bundle bundle = new Bundle();
        // The whole item goes into the `Bundle`, which `putSerializable` only accepts because
        // `MessageWallet` is `Serializable`. The `isServiceDetail` boolean tells the target screen
        // which detail to show.
        bundle.putSerializable("messageWallet",item);
        bundle.putBoolean("isServiceDetail", true);
        IntentUtils.startActivity(activity, MessageBoardDetailsActivity.class, bundle);
    }
    /**
     * 打开保险明细
     * @param item 消息实体
     */
    private void openSettleDetail(MessageWallet item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageWallet",item);
        bundle.putBoolean("isServiceDetail", false);
        IntentUtils.startActivity(activity, MessageBoardDetailsActivity.class, bundle);
    }

    /**
     * Collects capture group 1 of every match, in order, so the regex must have at least one group
     * or `group(1)` throws. Input with no match gives an empty list. With the lazy pattern used
     * above, "GGDaGGD bGGDcGGD" yields ["a", "c"].
     */
    public List<String> findGroups(String str, String regex){
        List<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(str);
        while(matcher.find()){
            list.add(matcher.group(1));
        }
        return list;
    }
    /**
     * Each keyword is coloured at its first occurrence only, found with `indexOf` in the
     * already-stripped text. For example, text "50 of 50" with keyword "50" colours positions 0–2
     * only. A keyword that is not found is skipped.
     */
    private void highlightKeywords(TextView tvContent, String txt, Context ctx, List<String> keywords) {
        SpannableStringBuilder style = new SpannableStringBuilder(txt);
        for (int i = 0; i < keywords.size(); i++) {
            int index = txt.indexOf(keywords.get(i));
            if (index != -1) {
                style.setSpan(
                        new ForegroundColorSpan(ctx.getResources().getColor(R.color.text_cashier_balance)),
                        index, index + keywords.get(i).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvContent.setText(style);
    }

    /**
     * 提交审核，成功后从列表中移除该条消息
     */
    private void deleteWallet(MessageWallet messageWallet, final int position) {
        // The current activity is cast to `LifecycleProvider`, so it must implement that
        // interface. On success the item at the position captured at tap time is removed and the
        // list is redrawn. On error nothing changes, so the row stays in the list.
        walletService.auditGroupReward(messageWallet, (LifecycleProvider) activity, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                items.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 根据消息类型设置金额左侧的钻石图标
     */
    private void setTypeIcon(TextView tv_wallet_money, int rewardType) {
        switch (rewardType) {
            case 7:
                tv_wallet_money.setCompoundDrawables(null, null, null, null);
                break;
            case 8:
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.img_big_diamond);
                // The top edge sits at 5, so the icon is drawn 5 units shorter than its minimum
                // height and starts 5 units lower. Any type other than 7 or 8 leaves the drawable
                // untouched.
                drawable.setBounds(0, 5, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_wallet_money.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    private void bindDate(ViewHolder holder, MessageWallet item) {
        TextView date_name = holder.getView(R.id.tv_date_name);
        TextView date_real = holder.getView(R.id.tv_date);
        // `date_end` is the default label for any type not listed. Types 3, 4 and 8 use
        // `R.string.date` with no colon appended. The value shown is always `getuTime`.
        date_name.setText(activity.getResources().getString(R.string.date_end)+"：");
        switch (item.getMsgType()) {
            case 0:
            case 1:
            case 9:
            case 10:
                date_name.setText(activity.getResources().getString(R.string.date_request)+"：");
                break;
            case 2:
                date_name.setText(activity.getResources().getString(R.string.date_approved)+"：");
                break;
            case 3:
            case 4:
            case 8:
                date_name.setText(activity.getResources().getString(R.string.date));
                break;
            case 5:
            case 6:
                date_name.setText(activity.getResources().getString(R.string.date_dh)+"：");
                break;
            case 7:
                date_name.setText(activity.getString(R.string.time)+"：");
                break;
            case 14:
                date_name.setText(activity.getString(R.string.receive_time)+"：");
                break;
            case 15:
                date_name.setText(activity.getResources().getString(R.string.date_dh)+"：");
                break;
            case 18:
                date_name.setText(activity.getString(R.string.transfer_time)+"：");
                break;
            case 19:
                date_name.setText(activity.getString(R.string.receive_time)+"：");
                break;
            case 11:
                date_name.setText(activity.getResources().getString(R.string.date_dj)+"：");
                break;
            case 12:
                date_name.setText(activity.getResources().getString(R.string.date_end)+"：");
                break;
        }
        date_real.setText(item.getuTime());
    }

    private void bindBankInfo(ViewHolder holder, MessageWallet item) {
        TextView banks = holder.getView(R.id.tv_banks);
        TextView tv_des = holder.getView(R.id.tv_des);
        TextView bank_name = holder.getView(R.id.tv_bank_name);
        // The poker name and the table label are the defaults. Types 0–4, 9 and 10 show the bank
        // card instead, and types 5, 6 and 17 pick the Tournament label when `is_event` is 1.
        bank_name.setText(item.getPokerName());
        banks.setText(activity.getResources().getString(R.string.table_name)+"：");
        switch (item.getMsgType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
                bank_name.setText(item.getBankCard());
                banks.setText(activity.getResources().getString(R.string.table_name)+"：");
                break;
            case 5:
            case 6:
                if (item.getIs_event() == 1) {
                    banks.setText(getString2(R.string.Tournament)+"：");
                }else {
                    banks.setText(getString2(R.string.table_name)+"：");
                }
                bank_name.setText(item.getPokerName());
                break;
            case 17:
                if (item.getMsgTitle().equals(activity.getResources().getString(R.string.tournament_settlement)) || item.getMsgTitle().equals(getString2(R.string.service_fee_settlement))) {
                    if (item.getIs_event() == 1) {
                        banks.setText(getString2(R.string.Tournament)+"：");
                        bank_name.setText(item.getPokerName());
                    }else {
                        banks.setText(getString2(R.string.table_name)+"：");
                        bank_name.setText(item.getPokerName());
                    }
                }else {
                    banks.setText(getString2(R.string.table_name)+"：");
                    bank_name.setText(item.getPokerName());
                }
                break;
            case 14:
                // Types 14 and 15 overwrite the item's own poker name with `relate_name`, so the
                // visibility check below tests that name.
                item.setPokerName(item.getRelate_name());
                banks.setText(getString2(R.string.community_name)+"：");
                bank_name.setText(item.getGroup_name() + "(id:" + item.getGid() + ")");
                break;
            case 15:
                item.setPokerName(item.getRelate_name());
                banks.setText(getString2(R.string.deposit_member)+"：");
                bank_name.setText(item.getPokerName() + "(id:" + item.getRelate_uid() + ")");
                break;
        }
        // Decides `rl_bank` visibility for every type from the poker name alone. For types 0–4,
        // the shown text is the bank card, but an empty poker name still hides the row.
        if (TextUtils.isEmpty(item.getPokerName())) {
            holder.setVisible(R.id.rl_bank,false);
        }else {
            holder.setVisible(R.id.rl_bank,true);
        }
    }

    /**
     * 绑定消息时间
     *
     * @param holder holder
     * @param item   item
     */
    private void bindMsgTime(ViewHolder holder, MessageWallet item) {
        String msgTime = item.getMsgTime();
        TextView tv_msg_date = holder.getView(R.id.tv_msg_date);
        // Null and "" both hide the date, and the text is still reset below so a recycled row
        // drops the old value.
        if (TextUtils.isEmpty(msgTime)) {
            tv_msg_date.setVisibility(View.GONE);
        } else {
            tv_msg_date.setVisibility(View.VISIBLE);
        }
        tv_msg_date.setText(msgTime);
    }

    /**
     * Implemented by the screens hosting either message adapter; `onDelete` receives the holder's
     * position at tap time.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
