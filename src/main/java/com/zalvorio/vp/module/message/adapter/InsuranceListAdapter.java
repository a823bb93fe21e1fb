/*
 * Binds a member's insurance summary row: nickname, "ID：" plus uid, hand count, and the insurance
 * fee colored by its sign, with the avatar loaded by Glide.
 */
package com.zalvorio.vp.module.message.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.simpleadapter.SimpleAdapter;
import com.zalvorio.vp.module.message.entity.PokerGroupInsuranceBean;

import java.util.List;

public class InsuranceListAdapter extends SimpleAdapter<PokerGroupInsuranceBean.InsuranceListEntity> {
    public InsuranceListAdapter(List<PokerGroupInsuranceBean.InsuranceListEntity> data) {
        super(R.layout.adapter_boarddetailsinsuerance, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PokerGroupInsuranceBean.InsuranceListEntity bean) {
        super.convert(holder, bean);
        holder.setText(R.id.tv_member_name, bean.getNickname());
        holder.setText(R.id.tv_member_id, "ID：" + bean.getUid());
        // Appending "" turns hand_num into a String, so setText shows the number instead of
        // treating the int as a resource id.
        holder.setText(R.id.tv_total_number, bean.getHand_num() + "");
        holder.setText(R.id.tv_contribute, bean.getInsurance_fee());

        // "+" is tested first and gets the lose color, "-" gets the win color, and any other value
        // gets grey. All three branches set a color, so recycled rows carry no stale tint.
        if (bean.getInsurance_fee().contains("+")) {
            holder.setTextColor(R.id.tv_contribute, mContext.getResources().getColor(R.color.lose));
        } else if (bean.getInsurance_fee().contains("-")) {
            holder.setTextColor(R.id.tv_contribute, mContext.getResources().getColor(R.color.win));
        } else {
            holder.setTextColor(R.id.tv_contribute, mContext.getResources().getColor(R.color.color_B3B3B3));
        }

        // If the avatar fails to load, union_head is shown.
        Glide.with(mContext).load(bean.getIcon())
                .error(R.mipmap.union_head)
                .into((ImageView) holder.getView(R.id.iv_member_header));
    }
}
