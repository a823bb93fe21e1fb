/*
 * Binds one row per player in either a win list or a lose list, chosen by winLoseType. Each row
 * shows a head image, a share formatted as a percentage, a level image taken by position from a
 * resource array, and the chip with a sign prefix. The same type decides the array, the sign and
 * the profit color.
 */
package com.zalvorio.vp.module.career.module.record.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.widget.ImageView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.career.entity.GameSettle;

import java.text.NumberFormat;
import java.util.List;

public class WinLoseWaterAdapter extends BaseListAdapter<GameSettle.Profit> {
    private TypedArray colorArray;
    private int winLoseType;

    public WinLoseWaterAdapter(Activity activity, List<GameSettle.Profit> dataList, int winLoseType) {
        super(activity, dataList, R.layout.item_record_data_win_or_lose_water);
        this.winLoseType = winLoseType;
        // Only types 1 and 2 obtain a color array, and convert reads colorArray on every bind, so
        // winLoseType must be 1 or 2.
        if (this.winLoseType == 1) {
            colorArray = activity.getResources().obtainTypedArray(R.array.win_list_color);
        } else if (this.winLoseType == 2) {
            colorArray = activity.getResources().obtainTypedArray(R.array.lose_list_color);
        }
    }

    @Override
    public void convert(ViewHolder holder, GameSettle.Profit profit) {
        if (profit != null) {

            int position = holder.getPosition();
            int uid = profit.getUid();
            // A uid of 0 or below leaves the icon untouched, and uid 1003 uses the fixed
            // icon_system image.
            if (uid > 0) {
                if (uid == 1003) {
                    holder.setImageResource2(R.id.iv_user_icon, R.mipmap.icon_system);
                } else {
                    ImageLoader.loadUnionHeadImage(profit.getIcon(), holder.<ImageView>getView(R.id.iv_user_icon), R.mipmap.head_default);
                }
            }

            // A percent format in the default locale with at most two fraction digits. For
            // example, a pie value of 0.5 shows as 50% and 0.256 shows as 25.6%.
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(2);
            holder.setText(R.id.tv_progress, nf.format(profit.getPieData()));

            // Past the end of the color array, the level image is not set, so those rows keep
            // whatever the recycled view last had.
            holder.setText(R.id.tv_user_name, profit.getNickName());
            if (position < colorArray.length()) {
                holder.setImageResource2(R.id.iv_level, colorArray.getResourceId(position, 0));
            }


            StringBuffer sb = new StringBuffer();
            // Type 1 adds a "+" prefix and the lose color; type 2 adds a "-" prefix and the win
            // color. For example, chip "80" in a type 2 list shows "-80".
            if (winLoseType == 1) {
                sb.append("+");
                holder.setTextColorRes(R.id.tv_profit, R.color.lose);
            } else if (winLoseType == 2) {
                sb.append("-");
                holder.setTextColorRes(R.id.tv_profit, R.color.win);

            }
            holder.setText(R.id.tv_profit, sb.append(profit.getChip()).toString());


        }
    }
}
