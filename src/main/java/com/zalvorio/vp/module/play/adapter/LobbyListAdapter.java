/*
 * Binds lobby rows from GameBean records, switching directly on the raw game type codes 50 to 53
 * rather than a normalised type. Each row gets a prize line, the desk name, a played icon from the
 * user status, a blind or fee text with a left icon, a background image and a time. A bracketed
 * state label then comes from the ready flag or, when the desk is not ready, from the desk status.
 * That label is hidden for some type and status combinations.
 */
package com.zalvorio.vp.module.play.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseRecyclerAdapter;
import com.zalvorio.vp.module.play.entity.GameBean;
import com.zalvorio.vp.utils.MoneyUtils;

import java.util.List;

public class LobbyListAdapter extends BaseRecyclerAdapter<GameBean> {

    public LobbyListAdapter(List<GameBean> data) {
        super(R.layout.adapter_lobby_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        RelativeLayout llBg = (RelativeLayout) helper.getView(R.id.rl_type);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvUserNumber = (TextView) helper.getView(R.id.tv_number);
        TextView tvBean = (TextView) helper.getView(R.id.tv_bean);
        TextView tvTourState = (TextView) helper.getView(R.id.tv_state);
        TextView tvGameNumber = (TextView) helper.getView(R.id.tv_game_name);
        ImageView ivBlind = (ImageView) helper.getView(R.id.iv_blind);
        TextView tvPrizePool = (TextView) helper.getView(R.id.tv_prize_pool);

        // The prize text is set on every row but made visible only for type 53 further down.
        tvPrizePool.setText(mContext.getString(R.string.Total_Prize) + "：" + item.getTotalEventFee());
        tvGameNumber.setText(item.getDesk_name());

        ImageView ivPlayed = (ImageView) helper.getView(R.id.iv_played);
        bindPlayedIcon(item.getUser_status(), ivPlayed);

        tvBean.setVisibility(View.VISIBLE);
        setLeftIcon(tvTime, R.mipmap.game_timer);

        String ante = item.getPrevious_bet();
        // The ante is parsed as money, so any positive value, e.g. "1", becomes "(1)", and zero or
        // a negative value becomes empty. With blinds 1 and 2 the text then reads "1/2(1)".
        if (MoneyUtils.parseMoney(ante).doubleValue() > 0) {
            ante = "(" + ante + ")";
        } else {
            ante = "";
        }

        // Built for every row but shown only for types 50 and 52; types 51 and 53 overwrite the
        // same view with "entry+service" fees.
        String bean = String.format("%s/%s", item.getSmall_blind(), item.getBig_blind()) + ante;
        tvPrizePool.setVisibility(item.getGame_type() == 53 ? View.VISIBLE : View.GONE);

        // 50 and 52 differ only in their background image. 51 and 53 show fees with the game_bean
        // icon, and 53 shows the player count without a seat limit and takes its time from
        // getClientMttTime. Codes outside 50 to 53 skip the switch.
        switch (item.getGame_type()) {
            case 50:       //Texas
                tvUserNumber.setText(item.getPlayers_num() + "/" + item.getSeat_limit());
                tvBean.setText(bean);
                setLeftIcon(tvBean, R.mipmap.game_zhu);
                llBg.setBackgroundResource(R.mipmap.sta_texas);
                tvTime.setText(item.getRemain_time());
                break;
            case 51:        //SNG
                tvUserNumber.setText(item.getPlayers_num() + "/" + item.getSeat_limit());
                setLeftIcon(tvBean, R.mipmap.game_bean);
                llBg.setBackgroundResource(R.mipmap.sng_texas);
                tvBean.setText(item.getApply_cost() + "+" + item.getService_cost());
                tvTime.setText(item.getRemain_time());
                break;
            case 52:     //OMAHA
                tvUserNumber.setText(item.getPlayers_num() + "/" + item.getSeat_limit());
                tvBean.setText(bean);
                setLeftIcon(tvBean, R.mipmap.game_zhu);
                llBg.setBackgroundResource(R.mipmap.sta_omaha);
                tvTime.setText(item.getRemain_time());
                break;
            case 53:     //MTT
                tvUserNumber.setText(item.getPlayers_num() + "");
                setLeftIcon(tvBean, R.mipmap.game_bean);
                tvBean.setText(item.getApply_cost() + "+" + item.getService_cost());
                llBg.setBackgroundResource(R.mipmap.mtt_texas);
                tvTime.setText(item.getClientMttTime());
                break;
        }


        // Reset to visible before the branches, because several branches hide the label and rows
        // are recycled. Branches that don't set visibility rely on this reset.
        tvTourState.setVisibility(View.VISIBLE);

        // A ready flag of 1 overrides the desk status: the label shows the pre status text in
        // green, but stays hidden on type 50 and 52 rows.
        if (item.getIs_ready() == 1) {
            tvTourState.setText("(" + mContext.getResources().getString(R.string.gamelist_play_status_pre) + ")");
            tvTourState.setVisibility(item.getGame_type() == 50 || item.getGame_type() == 52 ? View.GONE : View.VISIBLE);
            tvTourState.setTextColor(mContext.getResources().getColor(R.color.color_6EFF86));
        } else {
            // Status 0 and unknown values hide the state text.
            switch (item.getDesk_status()) {
                case 0:
                default:
                    tvTourState.setVisibility(View.GONE);
                    break;
                case 1:
                    tvTourState.setText("(" + mContext.getResources().getString(R.string.gamelist_play_status_pause) + ")");
                    tvTourState.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    break;
                case 2:
                    tvTourState.setText("(" + mContext.getResources().getString(R.string.chat_poker_status_applying) + ")");
                    tvTourState.setTextColor(mContext.getResources().getColor(R.color.color_FFFE84));
                    break;
                case 3:
                    tvTourState.setText("(" + mContext.getResources().getString(R.string.gamelist_play_status_going) + ")");
                    tvTourState.setTextColor(mContext.getResources().getColor(R.color.color_6EFF86));
                    // As in the ready case, a going status is shown only for types other than 50
                    // and 52.
                    tvTourState.setVisibility(item.getGame_type() == 50 || item.getGame_type() == 52 ? View.GONE : View.VISIBLE);
                    break;
                case 4:
                    // Status 4 uses the mtt_detail_apply_cancel_delay_btn string, and status 2
                    // uses chat_poker_status_applying rather than a gamelist string.
                    tvTourState.setText("(" + mContext.getResources().getString(R.string.mtt_detail_apply_cancel_delay_btn) + ")");
                    tvTourState.setTextColor(mContext.getResources().getColor(R.color.color_6EFF86));
                    break;
                case 5:
                    tvTourState.setText("(" + mContext.getResources().getString(R.string.gamelist_play_status_final) + ")");
                    tvTourState.setTextColor(mContext.getResources().getColor(R.color.color_6EFF86));
                    break;
                case 6:
                    tvTourState.setText("(" + mContext.getResources().getString(R.string.chat_poker_status_finish) + ")");
                    tvTourState.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    break;
                case 7:
                    tvTourState.setText("(" + mContext.getResources().getString(R.string.gamelist_play_status_sync_dealing) + ")");
                    tvTourState.setTextColor(mContext.getResources().getColor(R.color.color_6EFF86));
                    break;
            }
        }
    }

    public void setLeftIcon(TextView tv, int iconLeftID) {
        Drawable drawable = mContext.getResources().getDrawable(iconLeftID);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size. The minimum width and height set here give it its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        tv.setCompoundDrawables(drawable, null, null, null);//画在左边
    }

    /**
     * -1 and 2 get their own icons. 0 hides the icon with INVISIBLE, so it still takes its space.
     * Every other value, including 1 and 3, shows item_game_part.
     */
    private void bindPlayedIcon(int userStatus, ImageView imageView) {
        switch (userStatus) {
            case -1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.item_game_eliminate);
                break;
            case 0:
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.item_game_applyed);
                break;
            default:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.item_game_part);
                break;
        }
    }

}
