/*
 * Binds each row of a board-details header list as a left name and a right value, where the right
 * value is tinted by its sign only when the item asks for it.
 */
package com.zalvorio.vp.module.message.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.simpleadapter.SimpleAdapter;
import com.zalvorio.vp.module.message.entity.BoardDetailsTopAdapterBean;

import java.util.List;

public class BoardDetailsTopAdapter extends SimpleAdapter<BoardDetailsTopAdapterBean> {
    public BoardDetailsTopAdapter(List<BoardDetailsTopAdapterBean> data) {
        super(R.layout.adapter_messageboarddetailstop, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoardDetailsTopAdapterBean bean) {
        super.convert(holder, bean);
        holder.setText(R.id.tv_boarddetailstop_left, bean.getLeftName());
        holder.setText(R.id.tv_boarddetailstop_right, bean.getRightName());
        // Every branch sets a color, so a recycled row never keeps the previous item's tint. "+"
        // is tested before "-": with coloring on, "+5" gets the lose color, "-5" the win color and
        // "0" white. With coloring off, the text is always white.
        if (bean.isChangeColor()) {
            if (bean.getRightName().contains("+")) {
                holder.setTextColor(R.id.tv_boarddetailstop_right, mContext.getResources().getColor(R.color.lose));
            } else if (bean.getRightName().contains("-")) {
                holder.setTextColor(R.id.tv_boarddetailstop_right, mContext.getResources().getColor(R.color.win));
            } else {
                holder.setTextColor(R.id.tv_boarddetailstop_right, mContext.getResources().getColor(R.color.white));
            }
        } else {
            holder.setTextColor(R.id.tv_boarddetailstop_right, mContext.getResources().getColor(R.color.white));
        }
    }
}
