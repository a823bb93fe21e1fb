/*
 * Binds a member's service-fee row: identity, hand count, total buy-in, profit and loss colored by
 * its sign, the service fee as plain text, and the avatar loaded by Glide.
 */
package com.zalvorio.vp.module.message.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.simpleadapter.SimpleAdapter;
import com.zalvorio.vp.module.message.entity.PokerGroupServiceFeeBean;

import java.util.List;

public class ServiceFeeAdapter extends SimpleAdapter<PokerGroupServiceFeeBean.ServiceUserListEntity> {
    public ServiceFeeAdapter(List<PokerGroupServiceFeeBean.ServiceUserListEntity> data) {
        super(R.layout.adapter_boarddetailsservice, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PokerGroupServiceFeeBean.ServiceUserListEntity bean) {
        super.convert(holder, bean);
        holder.setText(R.id.tv_member_name, bean.getNickname());
        holder.setText(R.id.tv_member_id, "ID：" + bean.getUid());
        // The "" prefix turns hand_num into a String, so setText does not treat the int as a
        // resource id.
        holder.setText(R.id.tv_total_number, "" + bean.getHand_num());
        holder.setText(R.id.tv_total_buy, bean.getBuyincoin());
        holder.setText(R.id.tv_total_profit_and_loss, bean.getPokercoin());

        // Only profit and loss is tinted: "+" gets the lose color, "-" the win color, and anything
        // else grey. The fee view below keeps the layout's own color.
        if (bean.getPokercoin().contains("+")) {
            holder.setTextColor(R.id.tv_total_profit_and_loss, mContext.getResources().getColor(R.color.lose));
        } else if (bean.getPokercoin().contains("-")) {
            holder.setTextColor(R.id.tv_total_profit_and_loss, mContext.getResources().getColor(R.color.win));
        } else {
            holder.setTextColor(R.id.tv_total_profit_and_loss, mContext.getResources().getColor(R.color.color_B3B3B3));
        }

        holder.setText(R.id.tv_contribute, bean.getService_fee());
        // If the avatar fails to load, union_head is shown.
        Glide.with(mContext).load(bean.getIcon())
                .error(R.mipmap.union_head)
                .into((ImageView) holder.getView(R.id.iv_member_header));
    }
}
