/*
 * Binds each player's result from a standard game to striped rows. The current user's row, found
 * by uid match, is highlighted, and the uid 1003 row uses a different layout. For uid 1003, the
 * buy-in and hands lines and the profit view are hidden, tv_right and tv_bx are shown, and the
 * name is centered vertically beside the icon. Each view that differs between the two kinds of row
 * is set in both branches, which keeps recycled rows consistent.
 */
package com.zalvorio.vp.module.career.module.record.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.entity.RecordUserInfo;
import com.zalvorio.vp.utils.ViewHelper;
import com.ruffian.library.RTextView;

import java.util.List;

public class StdRecordDetailsAdapter extends BaseListAdapter<RecordUserInfo> {

    private ViewHelper profitHelper;

    public StdRecordDetailsAdapter(Activity activity, List<RecordUserInfo> dataList) {
        super(activity, dataList, R.layout.item_career_record_details_std);
        profitHelper = new ViewHelper();
    }

    @Override
    public void convert(ViewHolder holder, RecordUserInfo recordUserInfo) {

        // TApplication.getCurrentUser must not be null while rows bind, since its uid is read
        // here.
        boolean isSelf = recordUserInfo.getUid() == TApplication.getCurrentUser().getUid();
        boolean isSystem = recordUserInfo.getUid() == 1003;

        if (holder.getPosition()%2 == 0){
            holder.setBackgroundColor2(R.id.ll_record_item_bg,activity.getResources().getColor(R.color.color_13131B));
        }else{
            holder.setBackgroundColor2(R.id.ll_record_item_bg,activity.getResources().getColor(R.color.transparent));
        }

        // The uid 1003 branch only recolors the name; the buy-in and hands views keep their last
        // colors but are hidden further down.
        if (isSystem){
            holder.setTextColorRes(R.id.tv_user_name,R.color.color_9C9CBE);
        }else{
            if (isSelf){
                holder.setTextColorRes(R.id.tv_user_name,R.color.login_text_color);
                holder.setTextColorRes(R.id.tv_user_buy_in,R.color.color_9C9CBE);
                holder.setTextColorRes(R.id.tv_user_hands,R.color.color_9C9CBE);
            }else{
                holder.setTextColorRes(R.id.tv_user_name,R.color.color_9C9CBE);
                holder.setTextColorRes(R.id.tv_user_buy_in,R.color.color_4D4D61);
                holder.setTextColorRes(R.id.tv_user_hands,R.color.color_4D4D61);
            }
        }


        holder.setText(R.id.tv_user_name, recordUserInfo.getNickName())
                .setText(R.id.tv_user_buy_in, activity.getResources().getString(R.string.buy_coins) + recordUserInfo.getBuyInCoin())
                .setText(R.id.tv_user_hands, activity.getResources().getString(R.string.hands_played) + recordUserInfo.getTotalHands());

        RTextView rTextView = holder.getView(R.id.tv_profit);
        profitHelper.setColoredText(activity, rTextView, recordUserInfo.getPokerCoin());

        if (recordUserInfo.getUid()==1003){
            holder.setVisible(R.id.tv_right, true);
            holder.setVisible(R.id.tv_profit, false);
        }else{
            holder.setVisible(R.id.tv_right, false);
            holder.setVisible(R.id.tv_profit, true);
        }

        holder.setVisible(R.id.tv_user_buy_in,isSystem ? false:true)
                .setVisible(R.id.tv_user_hands,isSystem ? false:true);

        TextView tv_name = holder.getView(R.id.tv_user_name);
        // New layout params are built on each bind, so a RIGHT_OF plus CENTER_VERTICAL or
        // ALIGN_TOP rule from a previous row is not carried over. For example, a recycled uid 1003
        // row bound to a normal player switches from centered to top-aligned.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.iv_user_icon);
        if (isSystem ){
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            params.addRule(RelativeLayout.ALIGN_TOP,R.id.iv_user_icon);
        }
        tv_name.setLayoutParams(params);

        // tv_bx gets the same getPokerCoin string and is then passed to setTrendText; it is shown
        // only when the uid is 1003.
        holder.setText(R.id.tv_bx,recordUserInfo.getPokerCoin());
        profitHelper.setTrendText(activity, holder.getView(R.id.tv_bx), recordUserInfo.getPokerCoin());

        holder.setVisible(R.id.tv_bx,recordUserInfo.getUid()!=1003? false:true);

        // The placeholder image differs by row kind: record_extract_profit for uid 1003 and
        // union_head for everyone else.
        if (recordUserInfo.getUid()==1003){
            ImageLoader.loadImage(recordUserInfo.getIcon(), holder.getView(R.id.iv_user_icon),R.mipmap.record_extract_profit);

        } else{
            ImageLoader.loadImage(recordUserInfo.getIcon(), holder.getView(R.id.iv_user_icon),R.mipmap.union_head);

        }



    }
}
