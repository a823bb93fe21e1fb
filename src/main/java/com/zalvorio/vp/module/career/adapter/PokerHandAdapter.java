/*
 * Binds each collected hand to a RecyclerView row of item_card_collection: name, collect time,
 * note, blinds, colored profit and the hand's cards. Blinds read small/big, with the ante in
 * parentheses when it is not "0", e.g. small 1, big 2 and ante 0.5 give 1/2(0.5). A two-card hand
 * uses the middle image slots and hides the outer ones, while a four-card hand fills and shows all
 * four. Rows are recycled, so both branches set the outer slots' visibility explicitly.
 */
package com.zalvorio.vp.module.career.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseRecyclerAdapter;
import com.zalvorio.vp.module.career.entity.PokerHand;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.ViewHelper;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 纸牌手adapter
 */
public class PokerHandAdapter extends BaseRecyclerAdapter<PokerHand> {

    /**
     * Sets the profit text and its color through setColoredText.
     */
    private ViewHelper chipsFormatter = new ViewHelper();

    public PokerHandAdapter(Activity activity, List<PokerHand> handList) {
        super(R.layout.item_card_collection, handList);
    }

    @Override
    public void convert(BaseViewHolder holder, PokerHand item) {
        String big = item.getBigBlind();
        String small = item.getSmallBlind();
        String ante = item.getPreviousBet();
        String note = item.getNote();
        String winOrLose = item.getChips();
        holder.setText(R.id.tv_collection_name, item.getCollectName()).setText(R.id.tv_time, item.getCollectTime()).
                setText(R.id.tv_note, TextUtils.isEmpty(note) ? "" : note);
        // The ante string must be non-null; an ante of exactly "0" is left out, e.g. 1/2.
        if (ante.equals("0")) {
            holder.setText(R.id.tv_blind, small + "/" + big);
        } else {
            holder.setText(R.id.tv_blind, small + "/" + big + "(" + ante + ")");
        }

        chipsFormatter.setColoredText(mContext, (RTextView) holder.getView(R.id.tv_profit), winOrLose);
        ArrayList<Integer> cards = item.getCardList();
        // Each card value is turned into a rank and a suit index, which together pick its
        // drawable.
        if (cards != null && cards.size() > 0) {
            Drawable drawable1 = CommonUtils.getPokerSuitDrawable(mContext, CommonUtils.getPokerRank(String.valueOf(cards.get(0))), CommonUtils.getSuitIndex(cards.get(0)));
            Drawable drawable2 = CommonUtils.getPokerSuitDrawable(mContext, CommonUtils.getPokerRank(String.valueOf(cards.get(1))), CommonUtils.getSuitIndex(cards.get(1)));
            // Two cards sit in the middle slots 2 and 3, with slots 1 and 4 hidden.
            if (cards.size() == 2) {
                holder.setImageDrawable(R.id.iv_card_2, drawable1).setImageDrawable(R.id.iv_card_3, drawable2);
                holder.setVisible(R.id.iv_card_1, false).setVisible(R.id.iv_card_4, false);
            } else if (cards.size() == 4) {
                Drawable drawable3 = CommonUtils.getPokerSuitDrawable(mContext, CommonUtils.getPokerRank(String.valueOf(cards.get(2))), CommonUtils.getSuitIndex(cards.get(2)));
                Drawable drawable4 = CommonUtils.getPokerSuitDrawable(mContext, CommonUtils.getPokerRank(String.valueOf(cards.get(3))), CommonUtils.getSuitIndex(cards.get(3)));
                // With four cards every slot is filled, and the outer slots are shown again in case
                // a two-card row hid them.
                holder.setImageDrawable(R.id.iv_card_1, drawable1).setImageDrawable(R.id.iv_card_2, drawable2)
                        .setImageDrawable(R.id.iv_card_3, drawable3).setImageDrawable(R.id.iv_card_4, drawable4);
                holder.setVisible(R.id.iv_card_1, true).setVisible(R.id.iv_card_4, true);
            }
        }
    }
}
