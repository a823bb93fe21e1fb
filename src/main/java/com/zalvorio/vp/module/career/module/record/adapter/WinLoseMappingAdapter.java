/*
 * Binds one row per counterpart, pairing the current user's name and head with the other player's.
 * A horizontal bar in each row is scaled against the largest absolute chip value in the list.
 * updateMaxChip must run with the list before rows bind, because convert reads maxChip and it
 * starts at 0.
 */
package com.zalvorio.vp.module.career.module.record.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.customview.HorizontalProgress;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.entity.GameSettle;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WinLoseMappingAdapter extends BaseListAdapter<GameSettle.Profit> {
    private int gameType = 0;

    public WinLoseMappingAdapter(Activity activity, List<GameSettle.Profit> dataList,int gameType) {
        super(activity, dataList, R.layout.item_record_data_win_or_lose_mapping);
        this.gameType = gameType;
    }

    /**
     * Holds the largest absolute chip from the last non-empty list passed to updateMaxChip, and is
     * shared as the bar maximum by every row.
     */
    private float maxChip = 0.0f;

    @Override
    public void convert(ViewHolder holder, GameSettle.Profit profit) {
        if (profit != null) {
            final UserBean userBean = TApplication.getCurrentUser();
            // 我的头像和昵称
            holder.setText(R.id.tv_mine_name, userBean.getNickname());
            ImageLoader.loadUnionHeadImage(userBean.getHead(),holder.<ImageView>getView(R.id.iv_mine_icon),R.mipmap.head_default);

            holder.setText(R.id.tv_user_name, profit.getNickName());

            int uid = profit.getUid();
            // A uid of 0 or below leaves the icon untouched, and uid 1003 gets the fixed
            // icon_system image instead of a loaded head.
            if (uid > 0) {
                if (uid == 1003) {
                    holder.setImageResource2(R.id.iv_user_icon, R.mipmap.icon_system);
                } else {
                    ImageLoader.loadUnionHeadImage(profit.getIcon(),holder.<ImageView>getView(R.id.iv_user_icon),R.mipmap.head_default);
                }
            }
            // A null or empty chip string counts as 0; any other text must parse as a float. The
            // signed value is what goes to setProgress.
            float chip = Float.parseFloat(TextUtils.isEmpty(profit.getChip()) ? "0" : profit.getChip());
            LogUtils.d("输赢关系：", chip+"\n");

            HorizontalProgress horizontalProgress = holder.getView(R.id.progress_profit);
            horizontalProgress.setGameType(gameType);
            horizontalProgress.setMaxProgress(getMaxChip());
            horizontalProgress.setText(profit.getChips_desc());
            horizontalProgress.setProgress(chip);
        }
    }

    private float getMaxChip() {
        return maxChip;
    }


    /**
     * Takes the absolute value of each chip, so wins and losses share one scale. For example,
     * "120", "-300" and "" give 120, 300 and 0, so maxChip becomes 300. A null or empty list
     * leaves maxChip as it was.
     */
    public void updateMaxChip(List<GameSettle.Profit> profits) {
        if (profits == null || profits.size() == 0) {
            return;
        }

        List<Float> chips = new ArrayList<>();
        for (int i = 0; i < profits.size(); i++) {
            String chip = profits.get(i).getChip();
            chips.add(Math.abs(Float.parseFloat(TextUtils.isEmpty(chip) ? "0" : chip)));
        }

        if (chips != null && chips.size() > 0) {
            maxChip = Collections.max(chips);
        }


    }
}
