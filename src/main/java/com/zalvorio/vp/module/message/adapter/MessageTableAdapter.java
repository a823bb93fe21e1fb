/*
 * Binds each table-message entry to a row of a swipeable list and routes taps on that row.
 * `convert` fills the title, name and dates, then hands off to `bindPlayState`. `bindPlayState`
 * sets the fee label, the description and the cancel-reason area from the play state, and calls
 * `bindMoreButton`. `bindMoreButton` shows the More button only for certain game type and state
 * pairs. A More tap looks up the row's current item by holder position and passes it to
 * `openTable`, which either enters a game desk through `TexasAPI` or opens a details or record
 * screen with a `Bundle`. A delete tap reports the row position to the listener given to
 * `setDeleteListener`, so that listener must be set before a delete tap arrives.
 */
package com.zalvorio.vp.module.message.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.module.message.activity.MessageTableActivity;
import com.zalvorio.vp.module.message.entity.TableMsgBean;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.utils.IntentUtils;

import java.util.List;

/**
 * 牌桌消息列表的适配器
 */

public class MessageTableAdapter extends BaseListAdapter<TableMsgBean> {

    /**
     * Shared callback type from `MessageWalletAdapter`, so one delete handler can serve both
     * message lists; it receives the row position at the moment of the tap.
     */
    protected MessageWalletAdapter.OnDeleteListener deleteListener;

    public MessageTableAdapter(Activity context, List<TableMsgBean> data) {
        // Every row inflates `item_msg_table`; the `activity` and `items` fields used below are
        // inherited from `BaseListAdapter`.
        super(context, data, R.layout.item_msg_table);
    }

    @Override
    public void convert(ViewHolder holder, TableMsgBean item) {
        holder.setText(R.id.tv_msg_title, item.getMsgTitle());
        holder.setText(R.id.tv_poker_name, item.getPokerName());
        String msgTime = item.getMsgTime();
        TextView tv_msg_date = holder.getView(R.id.tv_msg_date);
        // `TextUtils.isEmpty` treats null and "" alike, so the date view is hidden for both.
        if (TextUtils.isEmpty(msgTime)) {
            tv_msg_date.setVisibility(View.GONE);
        } else {
            tv_msg_date.setVisibility(View.VISIBLE);
        }
        // sm.quickClose() is called on every bind of the row's SwipeMenuLayout, so a recycled row is put
        // through it before showing new data.
        final SwipeMenuLayout sm = holder.getView(R.id.sm);
        sm.quickClose();
        // The text is set even when the view is hidden, so a recycled row never keeps the previous
        // item's date.
        tv_msg_date.setText(msgTime);
        holder.setText(R.id.tv_action_date, item.getActionDate());
        bindPlayState(holder, item);
    }

    private void bindPlayState(ViewHolder holder, final TableMsgBean item) {
        TextView tv_enter_fee = holder.getView(R.id.tv_enter_fee);
        TextView tv_enter_fee_money = holder.getView(R.id.tv_enter_fee_money);
        TextView tv_des = holder.getView(R.id.tv_des2);
        TextView tv_more = holder.getView(R.id.tv_more);
        // The More button's visibility and click handler are rebound on every bind, before the
        // state-specific views.
        bindMoreButton(item, tv_more, holder);
        RelativeLayout rl_reason = holder.getView(R.id.rl_reason);
        TextView tv_reason = holder.getView(R.id.tv_reason);
        // The default fee label is reset on each bind because cases 4–6 replace it with the
        // request-amount label, and a recycled row would otherwise keep that label.
        tv_enter_fee.setText(activity.getString(R.string.table_enter_free) + "：");
        switch (item.getPlayState()) {
            case 3:
                rl_reason.setVisibility(View.GONE);
                tv_des.setText(activity.getString(R.string.tuisai_date));
                break;
            case 7:
                rl_reason.setVisibility(View.GONE);
                tv_des.setText(activity.getString(R.string.baoming_date));
                break;
            case 8:
                rl_reason.setVisibility(View.GONE);
                tv_enter_fee.setText(activity.getString(R.string.table_enter_free) + "：");
                tv_des.setText(activity.getString(R.string.jieshu_date));
                break;
            case 4:
            case 5:
            case 6:
                // Only states 4, 5 and 6 show the reason area, filled from `getCancelReason`.
                rl_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(item.getCancelReason());
                tv_enter_fee.setText(activity.getString(R.string.wallet_request_amount) + "：");
                tv_des.setText(activity.getString(R.string.jiesan_date));
                break;
        }
        tv_enter_fee_money.setText(item.getEnterFee());
        // Reloads the typeface from assets on every bind, because `setFont` keeps no cached
        // instance.
        setFont(tv_enter_fee_money);
        holder.setOnClickListener2(R.id.fl_delet, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the delete area is tapped, not when the row is bound,
                // so it reflects where the row sits at that time.
                deleteListener.onDelete(holder.getPosition());
            }
        });
    }

    public void setFont(TextView textView){
        // Reads `fonts/IMPACT.TTF` from the app assets each time it is called.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/IMPACT.TTF");
        textView.setTypeface(typeface);
    }

    public void setDeleteListener(MessageWalletAdapter.OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 是否显示More按钮
     */
    private void bindMoreButton(TableMsgBean item, TextView tv_more, final ViewHolder holder) {
        // Hidden first, then shown only on a match. For example, type 51 with state 7 or 8 shows
        // it. Type 53 with `isOver` 0 shows it whatever the state; with any other `isOver`, only
        // state 8 shows it. Every other type stays hidden.
        tv_more.setVisibility(View.GONE);
        switch (item.getGameType()) {
            case 51:
                switch (item.getPlayState()) {
                    case 7:
                    case 8:
                        tv_more.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 53:
                if (item.getIsOver() == 0) {
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    switch (item.getPlayState()) {
                        case 8:
                            tv_more.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
        }
        // The handler is attached whether or not the button is visible, and it fetches the item
        // from `items` by the row's position at tap time.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTable(items.get(holder.getPosition()));
            }
        });
    }

    /**
     * 进入桌子或者更多
     */
    private void openTable(TableMsgBean tableMsgBean) {
        if (tableMsgBean == null) {
            return;
        }
        switch (tableMsgBean.getGameType()) {
            // Types 50 and 52 start a desk session. `init` takes the poker server address, the
            // current uid as a string and the auth token. Delegate, game type and activity class
            // are set next, and `enter_desk` with the invite code comes last.
            case 52:
            case 50:
                final int gameType = tableMsgBean.getGameType();
                TexasAPI.init(activity,
                        TApplication.getServerInfo().getPoker_ip(), "" + TApplication.getCurrentUser().getUid(),
                        TApplication.getServerInfo().getAuthToken());
                TexasAPI.setPyqDelegate(new MyPokerListener(activity));
                TexasAPI.setGameType(gameType);
                TApplication.setActivityClass(MessageTableActivity.class);
                TexasAPI.enter_desk(tableMsgBean.getInviteCode());
                break;
            case 53:
                // With `isOver` 0, the tournament details screen opens with `invite_code` and
                // `event_id`, and the method returns. Otherwise only states 3 and 8 open the
                // played-game record, and other states do nothing.
                if (tableMsgBean.getIsOver() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("invite_code", tableMsgBean.getInviteCode());
                    bundle.putInt("event_id", tableMsgBean.getEventId());
                    IntentUtils.startActivity(activity, GameMttDetailsActivity.class, bundle);
                    return;
                }
                switch (tableMsgBean.getPlayState()) {
                    case 3:
                    case 8:
                        Bundle bundle = new Bundle();
                        bundle.putInt("game_type", tableMsgBean.getGameType());
                        bundle.putString("poker_id", tableMsgBean.getPokerid());
                        bundle.putBoolean("is_played", true);
                        IntentUtils.startActivity(activity, CareerRecordDetailsActivity.class, bundle);
                        break;
                }
                break;
            case 51:
                // Type 51 in state 7 enters the desk the same way as types 50 and 52 and returns
                // early. State 8 opens the record screen, and any other state is ignored.
                if (tableMsgBean.getPlayState() == 7) {
                    final int gameType_doublemttsd = tableMsgBean.getGameType();
                    TexasAPI.init(activity,
                            TApplication.getServerInfo().getPoker_ip(), "" + TApplication.getCurrentUser().getUid(),
                            TApplication.getServerInfo().getAuthToken());
                    TexasAPI.setPyqDelegate(new MyPokerListener(activity));
                    TexasAPI.setGameType(gameType_doublemttsd);
                    TApplication.setActivityClass(MessageTableActivity.class);
                    TexasAPI.enter_desk(tableMsgBean.getInviteCode());
                    return;
                }
                switch (tableMsgBean.getPlayState()) {
                    case 8:
                        Bundle bundle = new Bundle();
                        bundle.putInt("game_type", tableMsgBean.getGameType());
                        bundle.putString("poker_id", tableMsgBean.getPokerid());
                        bundle.putBoolean("is_played", true);
                        IntentUtils.startActivity(activity, CareerRecordDetailsActivity.class, bundle);
                        break;
                }
                break;
        }
    }

}
