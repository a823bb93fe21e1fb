/*
 * Binds tournament settlement players to rows with their nickname and head image. It also fills
 * one info field, whose content is chosen by the infoType fixed at construction.
 */
package com.zalvorio.vp.module.career.module.record.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.play.entity.MttSettlePlayerBean;

import java.util.List;

public class MttSettleMemberAdapter extends BaseListAdapter<MttSettlePlayerBean> {

    /**
     * Chooses the info column for every row: 0 shows the exit time, 1 the rebuy count and 2 the
     * add count.
     */
    private int infoType;

    public MttSettleMemberAdapter(Activity activity, List<MttSettlePlayerBean> dataList,int infoType) {
        super(activity, dataList, R.layout.item_career_record_mtt_settle_member);
        this.infoType = infoType;
    }

    @Override
    public void convert(ViewHolder holder, MttSettlePlayerBean mttSettlePlayerBean) {
        holder.setText(R.id.tv_user_name,mttSettlePlayerBean.getNickname());
        ImageLoader.loadUnionHeadImage(mttSettlePlayerBean.getHeader(), holder.<ImageView>getView(R.id.iv_user_icon),R.mipmap.head_default);

        // Any other infoType leaves tv_info unset, so a recycled row keeps its previous text. For
        // example, with infoType 1 and getRebuyTimes 3, the label is the prefix, then 3, then the
        // suffix.
        switch (infoType){
            case 0:
                holder.setText(R.id.tv_info,mttSettlePlayerBean.getExitTime());
                break;
            case 1:
                holder.setText(R.id.tv_info,"重购"+mttSettlePlayerBean.getRebuyTimes()+"次");
                break;
            case 2:
                holder.setText(R.id.tv_info,"增购"+mttSettlePlayerBean.getAddTimes()+"次");
                break;
        }
    }
}
