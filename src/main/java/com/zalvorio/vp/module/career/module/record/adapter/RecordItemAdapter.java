/*
 * Binds game record summaries to list rows. It writes every text field first, then uses the
 * adapter-wide gameType to decide which fields are visible, which badge image is set and whether
 * the rank replaces the profit column. gameType is fixed at construction, so every row of one list
 * takes the same branch. The coin string goes to a shared ViewHelper for coloring, and the club
 * icon is loaded last.
 */
package com.zalvorio.vp.module.career.module.record.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.career.entity.RecordItem;
import com.zalvorio.vp.utils.ViewHelper;
import com.ruffian.library.RTextView;

import java.util.List;

public class RecordItemAdapter extends BaseListAdapter<RecordItem> {

    /**
     * One helper is shared by all rows; each bind passes it the view and the coin string.
     */
    private ViewHelper coinHelper;
    /*
    游戏类型
     */
    private int gameType;

    public RecordItemAdapter(Activity activity, List<RecordItem> dataList, int gameType) {
        super(activity, dataList, R.layout.item_career_record_std);
        this.gameType = gameType;
        coinHelper = new ViewHelper();
    }

    @Override
    public void convert(ViewHolder holder, RecordItem recordItem) {
        int position = holder.getPosition();

        // All fields are filled whatever the type, and the visibility block below hides the ones
        // that do not apply. tv_standard_time and tv_mtt_time both take getTimeconsuming, and at
        // most one of them is shown per type.
        holder.setText(R.id.tv_date_time, recordItem.getStart_time())
                .setText(R.id.tv_game_name, recordItem.getName())
                .setText(R.id.tv_member, recordItem.getPlaynum() + "")
                .setText(R.id.tv_standard_blind, recordItem.getBlind())
                .setText(R.id.tv_standard_time, recordItem.getTimeconsuming())
                .setText(R.id.tv_profit, recordItem.getCoin())
                .setText(R.id.tv_mtt_time, recordItem.getTimeconsuming())
                .setText(R.id.tv_record_bean, recordItem.getEnter_fee());

        // setColoredText runs after setText on the same view, so what the helper sets is what
        // tv_profit ends up with.
        String coinNum = recordItem.getCoin();
        RTextView rTextView = holder.getView(R.id.tv_profit);
        coinHelper.setColoredText(activity, rTextView, coinNum);


        //名次
        if (gameType == 51 || gameType == 53) {
            // For types 51 and 53, the rank text replaces the profit column and is drawn in the
            // lose color. Every other type shows profit and hides the rank view, and both views
            // are set on each bind.
            holder.setVisibility2(R.id.tv_sng_mtt_profit, View.VISIBLE);
            holder.setVisibility2(R.id.tv_profit, View.GONE);

            holder.setText(R.id.tv_sng_mtt_profit, recordItem.getRank());
            RTextView rTextView2 = holder.getView(R.id.tv_sng_mtt_profit);
            rTextView2.setTextColor(activity.getResources().getColor(R.color.lose));

        } else {

            holder.setVisibility2(R.id.tv_sng_mtt_profit, View.GONE);
            holder.setVisibility2(R.id.tv_profit, View.VISIBLE);
        }
        ImageView icon_type = holder.getView(R.id.tv_type);
        ImageView icon_mode = holder.getView(R.id.tv_mode);
        // Types 50 and 52 set only the mode icon and show the blind and duration fields. Type 51
        // sets only the type icon and shows the fee and player count. Any other type, 53 included,
        // also shows tv_mtt_time. An icon left unset in a branch is never set for that list,
        // because all its rows share one gameType.
        if (gameType == 50) {

            icon_mode.setImageResource(R.mipmap.record_std);
            holder.setVisible(R.id.tv_standard_blind, true);
            holder.setVisible(R.id.tv_standard_time, true);
            holder.setVisible(R.id.tv_record_bean, false);
            holder.setVisible(R.id.tv_member, false);
            holder.setVisible(R.id.tv_mtt_time, false);
        } else if (gameType == 51) {
            icon_type.setImageResource(R.mipmap.game_texas);
            holder.setVisible(R.id.tv_record_bean, true);
            holder.setVisible(R.id.tv_member, true);
            holder.setVisible(R.id.tv_standard_blind, false);
            holder.setVisible(R.id.tv_standard_time, false);
            holder.setVisible(R.id.tv_mtt_time, false);
        } else if (gameType == 52) {
            icon_mode.setImageResource(R.mipmap.record_std);
            holder.setVisible(R.id.tv_standard_blind, true);
            holder.setVisible(R.id.tv_standard_time, true);
            holder.setVisible(R.id.tv_record_bean, false);
            holder.setVisible(R.id.tv_member, false);
            holder.setVisible(R.id.tv_mtt_time, false);


        } else {
            icon_type.setImageResource(R.mipmap.game_texas);
            holder.setVisible(R.id.tv_record_bean, true);
            holder.setVisible(R.id.tv_member, true);
            holder.setVisible(R.id.tv_mtt_time, true);
            holder.setVisible(R.id.tv_standard_blind, false);
            holder.setVisible(R.id.tv_standard_time, false);
        }

        ImageLoader.loadOfficialHeadImage(recordItem.getIcon(), holder.getView(R.id.iv_club_icon));
    }
}
