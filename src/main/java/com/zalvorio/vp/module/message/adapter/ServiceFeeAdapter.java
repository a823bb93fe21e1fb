package com.zalvorio.vp.module.message.adapter;

import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.chad.library.a.a.b_2;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.simpleadapter.SimpleAdapter;
import com.zalvorio.vp.module.message.entity.PokerGroupServiceFeeBean;

import java.util.List;

/**
 * Binds one member row of the service fee list: hands played, buy-in, signed profit and loss, and
 * fee.
 */
public class ServiceFeeAdapter extends SimpleAdapter<PokerGroupServiceFeeBean.ServiceUserListEntity> {
    public ServiceFeeAdapter(List<PokerGroupServiceFeeBean.ServiceUserListEntity> data) {
        super(R.layout.adapter_boarddetailsservice, data);
    }

    @Override
    protected void convert(b_2 holder, PokerGroupServiceFeeBean.ServiceUserListEntity bean) {
        super.convert(holder, bean);
        holder.a(R.id.tv_member_name, bean.getNickname());
        holder.a(R.id.tv_member_id, "ID：" + bean.getUid());
        holder.a(R.id.tv_total_number, "" + bean.getHand_num());
        holder.a(R.id.tv_total_buy, bean.getBuyincoin());
        holder.a(R.id.tv_total_profit_and_loss, bean.getPokercoin());

        // Only the profit and loss text is colored by sign; the service fee text keeps its layout
        // color.
        if (bean.getPokercoin().contains("+")) {
            holder.d(R.id.tv_total_profit_and_loss, activity.getResources().getColor(R.color.lose));
        } else if (bean.getPokercoin().contains("-")) {
            holder.d(R.id.tv_total_profit_and_loss, activity.getResources().getColor(R.color.win));
        } else {
            holder.d(R.id.tv_total_profit_and_loss, activity.getResources().getColor(R.color.color_B3B3B3));
        }

        holder.a(R.id.tv_contribute, bean.getService_fee());
        g_2.b(activity).a(bean.getIcon())
                .b(R.mipmap.union_head)
                .a((ImageView) holder.d(R.id.iv_member_header));
    }
}
