/*
 * Turns each ALevelData item into a list row showing a card-pair icon, the win rate, hands played,
 * hands won and a colored profit. The hand total is win_count + lose_count; for example, 3 wins
 * and 5 losses show "8" and "(<wins> 3 <head>)". A win_count of -1 marks missing data, and both
 * numbers then show "--".
 */
package com.zalvorio.vp.module.career.module.data.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.module.career.entity.ALevelData;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.ViewHelper;
import com.ruffian.library.RTextView;

import java.util.List;

public class CareerDataALevelAdapter extends BaseListAdapter<ALevelData> {
    /**
     * One helper serves every row this adapter binds.
     */
    private ViewHelper profitHelper = new ViewHelper();

    public CareerDataALevelAdapter(Activity activity, List<ALevelData> datas) {
        super(activity, datas, R.layout.item_career_data_a_level);
    }

    @Override
    public void convert(ViewHolder holder, ALevelData item) {

        Drawable drawable = CommonUtils.getPokerPairDrawable(activity, item.getCard());
        String winLv = item.getWinLv();
        String profit = item.getProfit();

        int win = item.getWin_count();
        // Counted before the -1 check, so its value is used only when data is present.
        int all = item.getWin_count() + item.getLose_count();

        TextView tvWinAndAll = holder.getView(R.id.tv_win_and_all);
        TextView tvWinAndAllDes = holder.getView(R.id.tv_win_and_all_des);
        RTextView tvProfit = holder.getView(R.id.tv_profit);

        // Only win_count is checked; lose_count is not consulted for the no-data case.
        boolean noData = win == -1;
        tvWinAndAll.setText(noData ? "--" : all + "");
        tvWinAndAllDes.setText("(" + activity.getResources().getString(R.string.wins) + " " + (noData ? "--" : win + "") + " " + activity.getResources().getString(R.string.head) + ")");

        holder.setImageDrawable2(R.id.iv_icon, drawable)
                .setText(R.id.tv_win_rate, winLv);

        // The raw profit string is passed through as is; its color is chosen inside ViewHelper.
        profitHelper.setColoredText(activity, tvProfit, profit);
    }
}
