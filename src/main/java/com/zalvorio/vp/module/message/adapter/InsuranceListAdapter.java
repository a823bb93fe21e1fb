package com.zalvorio.vp.module.message.adapter;

import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.chad.library.a.a.b_2;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.simpleadapter.SimpleAdapter;
import com.zalvorio.vp.module.message.entity.PokerGroupInsuranceBean;

import java.util.List;

/**
 * Binds one member row of the insurance list; the layout is fixed by the constructor and each row
 * is filled by convert.
 */
public class InsuranceListAdapter extends SimpleAdapter<PokerGroupInsuranceBean.InsuranceListEntity> {
    public InsuranceListAdapter(List<PokerGroupInsuranceBean.InsuranceListEntity> data) {
        super(R.layout.adapter_boarddetailsinsuerance, data);
    }

    @Override
    protected void convert(b_2 holder, PokerGroupInsuranceBean.InsuranceListEntity bean) {
        super.convert(holder, bean);
        holder.a(R.id.tv_member_name, bean.getNickname());
        holder.a(R.id.tv_member_id, "ID：" + bean.getUid());
        holder.a(R.id.tv_total_number, bean.getHand_num() + "");
        holder.a(R.id.tv_contribute, bean.getInsurance_fee());

        // The fee arrives as a signed string, so its sign picks the color: "+" gets lose, "-" gets
        // win, anything else gray. A null fee would throw here.
        if (bean.getInsurance_fee().contains("+")) {
            holder.d(R.id.tv_contribute, activity.getResources().getColor(R.color.lose));
        } else if (bean.getInsurance_fee().contains("-")) {
            holder.d(R.id.tv_contribute, activity.getResources().getColor(R.color.win));
        } else {
            holder.d(R.id.tv_contribute, activity.getResources().getColor(R.color.color_B3B3B3));
        }

        g_2.b(activity).a(bean.getIcon())
                .b(R.mipmap.union_head)
                .a((ImageView) holder.d(R.id.iv_member_header));
    }
}
