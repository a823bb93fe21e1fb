/*
 * Turns each OpponentData item into a list row with nickname, hands, wins, losses, a colored
 * profit and an avatar. The counts are turned to text by string concatenation, and the avatar is
 * loaded into a round image view.
 */
package com.zalvorio.vp.module.career.module.data.adapter;

import android.app.Activity;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.career.entity.OpponentData;
import com.zalvorio.vp.utils.ViewHelper;
import com.ruffian.library.RTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CareerDataOpponentAdapter extends BaseListAdapter<OpponentData> {
    /**
     * One helper serves every row this adapter binds.
     */
    private ViewHelper profitHelper = new ViewHelper();

    public CareerDataOpponentAdapter(Activity activity, List<OpponentData> datas) {
        super(activity, datas, R.layout.item_career_data_opponent);
    }

    @Override
    public void convert(ViewHolder holder, OpponentData item) {
        String profit = item.getProfit();

        // Appending "" turns the numeric counts into text. The chained setters return the holder.
        holder.setText(R.id.tv_user_name, item.getNickName())
                .setText(R.id.tv_hands, item.getTotalHand() + "")
                .setText(R.id.tv_win, item.getWinTimes() + "")
                .setText(R.id.tv_lose, item.getLoseTimes() + "");

        RTextView tvBb = holder.getView(R.id.tv_profit);

        profitHelper.setColoredText(activity, tvBb, profit);
        // The cast requires iv_user_icon in the row layout to be a CircleImageView; any other
        // widget class throws ClassCastException.
        ImageLoader.loadHeadImage(item.getIcon(), (CircleImageView) holder.getView(R.id.iv_user_icon));

    }
}
