/*
 * Binds each hand to a row of the same item_card_collection layout used by PokerHandAdapter, but
 * through the list adapter base, taking its context from the base adapter's activity. The row
 * shows the hand's index and time, the note wrapped in full-width parentheses when present, the
 * blinds with any non-zero ante, and the profit colored by the formatter. Four cards fill all
 * image slots and show the outer ones. Two cards go into the middle slots and hide the outer ones,
 * so a recycled row's outer-slot visibility is reset for both sizes.
 */
package com.zalvorio.vp.module.career.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.module.career.entity.PokerHand;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.ViewHelper;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 纸牌手adapter
 */
public class PokerHandListAdapter extends BaseListAdapter<PokerHand> {

    private ViewHelper chipsFormatter = new ViewHelper();

    public PokerHandListAdapter(Activity activity, List<PokerHand> handList) {
        super(activity, handList, R.layout.item_card_collection);
    }

    @Override
    public void convert(ViewHolder holder, PokerHand item) {
        String big = item.getBigBlind();
        String small = item.getSmallBlind();
        String ante = item.getPreviousBet();
        String note = item.getNote();
        String winOrLose = item.getChips();
        // Unlike PokerHandAdapter, the title shows the hand's index and the time field, not the
        // collect name and collect time.
        holder.setText(R.id.tv_collection_name, item.getIndex()).setText(R.id.tv_time, item.getTime()).
                setText(R.id.tv_note, TextUtils.isEmpty(note) ? "" : "（" + note + "）");
        // Blinds read small/big, e.g. 5/10, or 5/10(1) with an ante of 1; the ante must not be
        // null.
        if (ante.equals("0")) {
            holder.setText(R.id.tv_blind, small + "/" + big);
        } else {
            holder.setText(R.id.tv_blind, small + "/" + big + "(" + ante + ")");
        }
        // Profit text and color come from the shared formatter, using the base adapter's activity
        // as context.
        chipsFormatter.setColoredText(activity, (RTextView) holder.getView(R.id.tv_profit), winOrLose);
        ArrayList<Integer> cards = item.getCardList();
        if (cards != null && cards.size() > 0) {
            Drawable drawable1 = CommonUtils.getPokerSuitDrawable(activity, CommonUtils.getPokerRank(String.valueOf(cards.get(0))), CommonUtils.getSuitIndex(cards.get(0)));
            Drawable drawable2 = CommonUtils.getPokerSuitDrawable(activity, CommonUtils.getPokerRank(String.valueOf(cards.get(1))), CommonUtils.getSuitIndex(cards.get(1)));
            // Four cards go to slots 1 to 4 in list order.
            if (cards.size() == 4) {
                Drawable drawable3 = CommonUtils.getPokerSuitDrawable(activity, CommonUtils.getPokerRank(String.valueOf(cards.get(2))), CommonUtils.getSuitIndex(cards.get(2)));
                Drawable drawable4 = CommonUtils.getPokerSuitDrawable(activity, CommonUtils.getPokerRank(String.valueOf(cards.get(3))), CommonUtils.getSuitIndex(cards.get(3)));
                // Four cards fill all slots, and the outer slots hidden for an earlier two-card
                // row are made visible again.
                holder.setImageDrawable2(R.id.iv_card_1, drawable1).setImageDrawable2(R.id.iv_card_2, drawable2)
                        .setImageDrawable2(R.id.iv_card_3, drawable3).setImageDrawable2(R.id.iv_card_4, drawable4);
                holder.setVisible(R.id.iv_card_1, true).setVisible(R.id.iv_card_4, true);
            } else if (cards.size() == 2) {
                // Two cards sit in the middle slots 2 and 3, with slots 1 and 4 hidden.
                holder.setImageDrawable2(R.id.iv_card_2, drawable1).setImageDrawable2(R.id.iv_card_3, drawable2);
                holder.setVisible(R.id.iv_card_1, false).setVisible(R.id.iv_card_4, false);
            }
        }
    }
}
