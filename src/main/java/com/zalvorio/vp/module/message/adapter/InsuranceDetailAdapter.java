/*
 * Binds one hand per row of an insurance detail list: up to four card images built from the hand's
 * card ids, the insurance amount colored by its sign, and the hand's index.
 */
package com.zalvorio.vp.module.message.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.simpleadapter.SimpleAdapter;
import com.zalvorio.vp.module.message.entity.PokerGroupInsuranceDetailBean;
import com.zalvorio.vp.utils.CommonUtils;

import java.util.List;

public class InsuranceDetailAdapter extends SimpleAdapter<PokerGroupInsuranceDetailBean.HandListEntity> {
    public InsuranceDetailAdapter(List<PokerGroupInsuranceDetailBean.HandListEntity> data) {
        super(R.layout.adapter_boarddetailsinsueranceoalyer, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PokerGroupInsuranceDetailBean.HandListEntity bean) {
        super.convert(holder, bean);
        // Each card id becomes one image. Its string form goes to getPokerRank, its int value goes
        // to getSuitIndex, and getPokerSuitDrawable combines the two. Ids past the fourth are not
        // shown.
        List<Integer> cardIds = bean.getCard();

        // A slot is filled only when the list reaches it. Slots left unset keep their old drawable
        // but are hidden further down.
        if (cardIds.size() > 0) {
            holder.setImageDrawable(R.id.iv_card_1, CommonUtils
                    .getPokerSuitDrawable(mContext
                            , CommonUtils.getPokerRank(String.valueOf(cardIds.get(0)))
                            , CommonUtils.getSuitIndex(cardIds.get(0))));
        }
        if (cardIds.size() > 1) {
            holder.setImageDrawable(R.id.iv_card_2, CommonUtils
                    .getPokerSuitDrawable(mContext
                            , CommonUtils.getPokerRank(String.valueOf(cardIds.get(1)))
                            , CommonUtils.getSuitIndex(cardIds.get(1))));
        }
        if (cardIds.size() > 2) {
            holder.setImageDrawable(R.id.iv_card_3, CommonUtils
                    .getPokerSuitDrawable(mContext
                            , CommonUtils.getPokerRank(String.valueOf(cardIds.get(2)))
                            , CommonUtils.getSuitIndex(cardIds.get(2))));
        }
        if (cardIds.size() > 3) {
            holder.setImageDrawable(R.id.iv_card_4, CommonUtils
                    .getPokerSuitDrawable(mContext
                            , CommonUtils.getPokerRank(String.valueOf(cardIds.get(3)))
                            , CommonUtils.getSuitIndex(cardIds.get(3))));
        }
        // user_insurance is shown as given. "+" is tested before "-", so "+12" takes the lose
        // color, "-12" the win color, and a value with neither sign, such as "0", the grey
        // color_B3B3B3.
        holder.setText(R.id.tv_contribute, bean.getUser_insurance());
        if (bean.getUser_insurance().contains("+")) {
            holder.setTextColor(R.id.tv_contribute, mContext.getResources().getColor(R.color.lose));
        } else if (bean.getUser_insurance().contains("-")) {
            holder.setTextColor(R.id.tv_contribute, mContext.getResources().getColor(R.color.win));
        } else {
            holder.setTextColor(R.id.tv_contribute, mContext.getResources().getColor(R.color.color_B3B3B3));
        }
        // The member-name view shows the hand's index value.
        holder.setText(R.id.tv_member_name, bean.getIndex());

        // Visibility follows the list size: with 2 ids, cards 1 and 2 are visible and cards 3 and
        // 4 are gone, which hides any drawable a recycled row left in those slots.
        holder.getView(R.id.iv_card_1).setVisibility(cardIds.size() > 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_card_2).setVisibility(cardIds.size() > 1 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_card_3).setVisibility(cardIds.size() > 2 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_card_4).setVisibility(cardIds.size() > 3 ? View.VISIBLE : View.GONE);


    }
}
