package com.zalvorio.vp.module.message.adapter;

import com.chad.library.a.a.b_2;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.simpleadapter.SimpleAdapter;
import com.zalvorio.vp.module.message.entity.BoardDetailsTopAdapterBean;

import java.util.List;

/**
 * Binds a label and value pair in the top summary of board details.
 */
public class BoardDetailsTopAdapter extends SimpleAdapter<BoardDetailsTopAdapterBean> {
    public BoardDetailsTopAdapter(List<BoardDetailsTopAdapterBean> data) {
        super(R.layout.adapter_messageboarddetailstop, data);
    }

    @Override
    protected void convert(b_2 holder, BoardDetailsTopAdapterBean bean) {
        super.convert(holder, bean);
        holder.a(R.id.tv_boarddetailstop_left, bean.getLeftName());
        holder.a(R.id.tv_boarddetailstop_right, bean.getRightName());
        // Sign coloring applies only when the bean asks for it; otherwise, and for unsigned
        // values, the value is white, so a recycled row never keeps a win or lose color.
        if (bean.isChangeColor()) {
            if (bean.getRightName().contains("+")) {
                holder.d(R.id.tv_boarddetailstop_right, activity.getResources().getColor(R.color.lose));
            } else if (bean.getRightName().contains("-")) {
                holder.d(R.id.tv_boarddetailstop_right, activity.getResources().getColor(R.color.win));
            } else {
                holder.d(R.id.tv_boarddetailstop_right, activity.getResources().getColor(R.color.white));
            }
        } else {
            holder.d(R.id.tv_boarddetailstop_right, activity.getResources().getColor(R.color.white));
        }
    }
}
