/*
 * Fills club game record rows with the end time, the name, one shared icon URL loaded through
 * Glide, a game type label, blind or fee text, and the game duration. convert stores blind,
 * applyFee and previousBet in fields before calling setBlindText, which reads them, so that order
 * has to stay.
 */
package com.zalvorio.vp.module.club.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zalvorio.vp.module.club.entity.ClubRecordBean;
import com.zalvorio.vp.utils.TimeFormatUtils;

import java.util.List;

public class ClubRecordAdapter extends BaseListAdapter<ClubRecordBean> {

	/**
	 * Scratch values for the row being bound, overwritten on every convert.
	 */
	private String blind;
	private String applyFee;
	private String previousBet;
	private int lastPosition;
	private String iconUrl;

	public ClubRecordAdapter(final Activity context, List<ClubRecordBean >list) {
		super(context, list, R.layout.item_group_record_layout);
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public void convert(ViewHolder holder, ClubRecordBean gamesBean) {

		shouldShowDateHeader(gamesBean);
		holder.setText(R.id.tv_end_time, gamesBean.getPokerEndTime());
		holder.setText(R.id.tv_poker_name, gamesBean.getName());

		CircleImageView iv = holder.getView(R.id.icon);
		// Every row loads the same iconUrl given to setIconUrl; union_head is shown if loading
		// fails.
		Glide.with(activity).load(iconUrl).error(R.mipmap.union_head).into(iv);
		TextView gameTypeView = holder.getView(R.id.tv_game_type);
		int gameType = gamesBean.getGameType();
		setGameTypeText(gameType, gameTypeView);
		TextView blindView = holder.getView(R.id.tv_blind);
		// These assignments must come before setBlindText, which reads blind and applyFee from the
		// fields.
		blind = gamesBean.getBlind();
		applyFee = gamesBean.getApplyFee();
		previousBet = gamesBean.getPreviousBet();
		setBlindText(gameType, blindView, previousBet);
		TextView timeView = holder.getView(R.id.tv_game_time);
		setConsumingTime(timeView, gamesBean);
		TextView profitView = holder.getView(R.id.tv_profit);

		ImageView profitIv = holder.getView(R.id.iv);
	}

	private void shouldShowDateHeader(ClubRecordBean records) {
		int lastIndex = lastPosition - 1;

		if (lastPosition != 0) {
			ClubRecordBean lastRecord = items.get(lastIndex);

			// 与前一条目的日期比较，结果暂未使用
			if (!lastRecord.getDayTime().equals(records.getDayTime())) {
			}
			return;
		}
	}

	/**
	 * 设置游戏类型
	 */
	private void setGameTypeText(int type, TextView gameTypeView) {
		// Type 0 maps to holdem, 1 to sng_game, 2 to mtt_game and 6 to omaha; any other type
		// leaves the view's current text.
		switch (type) {
			case 0:
				//德州
				gameTypeView.setText(activity.getString(R.string.holdem));
				break;
			case 1:
				gameTypeView.setText(activity.getString(R.string.sng_game));
				break;
			case 2:
				gameTypeView.setText(activity.getString(R.string.mtt_game));
				break;
			case 6:
				gameTypeView.setText(activity.getString(R.string.omaha));
				break;
			default:

				break;
		}
	}

	/**
	 * 设置代币图标和盲注
	 */
	private void setBlindText(int type, TextView gameBlindView, String previousBet) {
		final Drawable blindDra = activity.getResources().getDrawable(R.mipmap.guild_card_game_blind_injection);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// here from the drawable's minimum size.
		blindDra.setBounds(0, 0, blindDra.getMinimumWidth(), blindDra.getMinimumHeight());

		// Types 0 and 6 share one case. They show the blind, followed by previousBet in
		// parentheses unless previousBet is exactly "0"; for example, blind "1/2" with previousBet
		// "1" gives "1/2(1)".
		switch (type) {
			case 0:
				// 德州
			case 6:
				gameBlindView.setVisibility(View.VISIBLE);
				if (previousBet.equals("0")) {
					gameBlindView.setText(blind);

				} else {
					gameBlindView.setText(blind + "(" + previousBet + ")");

				}
				break;
			// Types 1 and 2 show the apply fee with the blind icon on the left.
			case 1:
			case 2:
				gameBlindView.setVisibility(View.VISIBLE);
				gameBlindView.setText(applyFee);
				gameBlindView.setCompoundDrawables(blindDra, null, null, null);
				break;
			default:
				break;
		}
	}

	/**
	 * 设置游戏时间
	 */
	private void setConsumingTime(TextView gameTimeView, ClubRecordBean gamesBean) {
		// The duration is in seconds and is converted to milliseconds. The 1000L makes the
		// multiplication use long arithmetic; for example, 90 becomes 90000.
		gameTimeView.setText(TimeFormatUtils.formatMillisShort(gamesBean.getTimeconsuming() * 1000L));
	}

}
