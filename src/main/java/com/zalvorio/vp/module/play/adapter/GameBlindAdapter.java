/*
 * Binds one row of a blind schedule. It fills four text columns from the GameBlindBiz item and
 * gives the row a background that alternates by position. Three further views are shown or hidden
 * according to two boolean flags on the item.
 */
package com.zalvorio.vp.module.play.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.simpleadapter.SimpleAdapter;
import com.zalvorio.vp.module.play.entity.GameBlindBiz;

import java.util.List;

public class GameBlindAdapter extends SimpleAdapter<GameBlindBiz> {

    public GameBlindAdapter(List<GameBlindBiz> list) {
        super(R.layout.adpater_gameblind, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBlindBiz item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_rank, item.getRank());
        helper.setText(R.id.tv_samll, item.getSmall());
        helper.setText(R.id.tv_big, item.getBig());
        helper.setText(R.id.tv_front, item.getFront());
        // Adding 1 before the parity test makes the first row (position 0) odd, so it gets
        // color_232330, the second row gets color_1C1C27, and the colours alternate from there.
        if ((helper.getLayoutPosition() + 1) % 2 == 0) {
            helper.getView(R.id.cl_gemeblind).setBackgroundColor(mContext.getResources().getColor(R.color.color_1C1C27));
        } else {
            helper.getView(R.id.cl_gemeblind).setBackgroundColor(mContext.getResources().getColor(R.color.color_232330));
        }

        // The label and the frame both read isBefore_one, so they are always shown or hidden
        // together.
        helper.getView(R.id.tv_before_one).setVisibility(item.isBefore_one() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.bk_kuang).setVisibility(item.isBefore_one() ? View.VISIBLE : View.GONE);

        helper.getView(R.id.img_stop).setVisibility(item.isOneStop() ? View.VISIBLE : View.GONE);

    }
}
