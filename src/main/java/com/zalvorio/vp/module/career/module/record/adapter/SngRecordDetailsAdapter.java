/*
 * Binds each player's result from a finished game to rows with alternating backgrounds, a rank
 * medal, a head image and a colored reward. With isSelfList set, row 0 is treated as the current
 * user and row 1 as the first of the others; without it, row 0 is the first of the others. The tag
 * image and text colors follow from that position alone. The reward goes to a shared ViewHelper
 * last.
 */
package com.zalvorio.vp.module.career.module.record.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.career.entity.RecordUserInfo;
import com.zalvorio.vp.utils.ViewHelper;
import com.ruffian.library.RTextView;

import java.util.List;

public class SngRecordDetailsAdapter extends BaseListAdapter<RecordUserInfo> {

    private final ViewHelper profitHelper;
    /**
     * When true, the list's first element is taken as the current user's own entry; convert goes
     * by position, not by comparing uids.
     */
    private boolean isSelfList;

    /*
    游戏类型
     */
    private int gameType;

    public SngRecordDetailsAdapter(Activity activity, List<RecordUserInfo> dataList, boolean isSelfList, int gameType) {
        super(activity, dataList, R.layout.item_career_record_details_sng);
        this.isSelfList = isSelfList;
        this.gameType = gameType;
        profitHelper = new ViewHelper();
    }

    @Override
    public void convert(ViewHolder holder, RecordUserInfo recordUserInfo) {
        holder.setText(R.id.tv_user_name, recordUserInfo.getNickName())
                .setText(R.id.tv_user_hands, activity.getResources().getString(R.string.hands_played) + recordUserInfo.getTotalHands());

        //设置背景色
        RelativeLayout rll_bg = holder.getView(R.id.rll_bg);
        // Even positions get the dark background and odd ones get transparent. Both branches are
        // needed because recycled rows carry over the old background.
        if (holder.getPosition() % 2 == 0) {
            rll_bg.setBackgroundResource(R.color.color_13131B);
        } else {
            rll_bg.setBackgroundResource(R.color.transparent);
        }

        boolean isSelf;
        int position = holder.getPosition();
        // In a self list, row 0 gets the record_me tag and row 1 gets the record_itm tag for types
        // 51 and 53. Without isSelfList, row 0 takes that record_itm tag instead. All later rows
        // hide the tag.
        if (isSelfList) {
            if (position == 0) {
                isSelf = true;
            } else {
                isSelf = false;
            }
            if (position == 0) {
                holder.setVisibility2(R.id.tv_career_record_tag, View.VISIBLE).setImageResource2(R.id.tv_career_record_tag, R.mipmap.record_me);
                holder.setTextColorRes(R.id.tv_user_hands, R.color.color_9C9CBE);
                // Clears the reward on the data item itself, so the reward handed to
                // setColoredText at the end is empty for the self row.
                recordUserInfo.setReward("");
            } else if (position == 1) {

                holder.setTextColorRes(R.id.tv_user_hands, R.color.color_4D4D61);
                // For game types other than 51 and 53, the tag's visibility is not set in this
                // branch.
                if (gameType == 51) {
                    holder.setVisibility2(R.id.tv_career_record_tag, View.VISIBLE).setImageResource2(R.id.tv_career_record_tag, R.mipmap.record_itm);

                } else if (gameType == 53) {

                    holder.setVisibility2(R.id.tv_career_record_tag, View.VISIBLE).setImageResource2(R.id.tv_career_record_tag, R.mipmap.record_itm);
                }

            } else {
                holder.setTextColorRes(R.id.tv_user_hands, R.color.color_4D4D61);
                holder.setVisibility2(R.id.tv_career_record_tag, View.GONE);
            }


        } else {
            isSelf = false;
            holder.setTextColorRes(R.id.tv_user_hands, R.color.color_4D4D61);
            if (position == 0) {
                if (gameType == 51) {
                    holder.setVisibility2(R.id.tv_career_record_tag, View.VISIBLE).setImageResource2(R.id.tv_career_record_tag, R.mipmap.record_itm);

                } else if (gameType == 53) {

                    holder.setVisibility2(R.id.tv_career_record_tag, View.VISIBLE).setImageResource2(R.id.tv_career_record_tag, R.mipmap.record_itm);
                }
            } else {
                holder.setVisibility2(R.id.tv_career_record_tag, View.GONE);

            }
        }

        // These two lines set the final name and hands colors from isSelf, after the branches
        // above have set the hands color.
        holder.setTextColorRes(R.id.tv_user_name, isSelf ? R.color.login_text_color : R.color.main_text_grey);
        holder.setTextColorRes(R.id.tv_user_hands, isSelf ? R.color.color_9C9CBE : R.color.color_4D4D61);

        // 奖励
        TextView tv_rank = holder.getView(R.id.tv_rank);
        int rank = recordUserInfo.getRank();
        // Ranks 1 to 3 get medal backgrounds. Any other rank, including 0 or a negative value,
        // clears the background so a recycled medal does not stay. The rank number is set as text
        // in every case.
        switch (rank) {
            case 1:
                //金牌
                tv_rank.setText(String.valueOf(rank));
                tv_rank.setBackgroundResource(R.mipmap.icon_reward_01);
                break;
            case 2:
                tv_rank.setText(String.valueOf(rank));
                tv_rank.setBackgroundResource(R.mipmap.icon_reward_02);
                break;
            case 3:
                tv_rank.setText(String.valueOf(rank));
                tv_rank.setBackgroundResource(R.mipmap.icon_reward_03);
                break;
            default:
                tv_rank.setText(String.valueOf(rank));
                tv_rank.setBackground(null);
                break;
        }

        ImageLoader.loadDefaultHeadImage(recordUserInfo.getIcon(), holder.getView(R.id.iv_user_icon));

        RTextView rTextView = holder.getView(R.id.tv_profit);
        profitHelper.setColoredText(activity, rTextView, recordUserInfo.getReward());
    }
}
