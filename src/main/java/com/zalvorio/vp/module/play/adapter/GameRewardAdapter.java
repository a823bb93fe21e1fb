/*
 * Binds prize table rows from the place, prize and rate strings of each GameReward. The first
 * three rows show trophy images instead of a place number, and a mode flag can hide the rate
 * column.
 */
package com.zalvorio.vp.module.play.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.module.play.entity.GameReward;
import com.zalvorio.vp.utils.FontUtils2;

import java.util.List;

public class GameRewardAdapter extends BaseListAdapter<GameReward> {

  private int mode = 0;

  public GameRewardAdapter(Activity activity, List<GameReward> list, int mode) {
    super(activity, list, R.layout.item_game_reward);
    this.mode = mode;
  }

  @Override
  public void convert(ViewHolder holder, GameReward bean) {
    int position = holder.getPosition();
    String rank = bean.getRank();
    String prize = bean.getReward();
    String rate = bean.getRate();
    // Positions 0 to 2 clear the text and use reward icons as the background. From position 3 on,
    // the rank string is shown, and background resource 0 removes any icon left by a recycled row.
    switch (position) {
      case 0:
        holder.setText(R.id.tv_place, "").setBackgroundResource2(R.id.tv_place, R.mipmap.icon_reward_01);
        break;
      case 1:
        holder.setText(R.id.tv_place, "").setBackgroundResource2(R.id.tv_place, R.mipmap.icon_reward_02);
        break;
      case 2:
        holder.setText(R.id.tv_place, "").setBackgroundResource2(R.id.tv_place, R.mipmap.icon_reward_03);
        break;
      default:
        holder.setText(R.id.tv_place, rank).setBackgroundResource2(R.id.tv_place, 0);
    }
    holder.setText(R.id.tv_prize, prize);
    holder.setText(R.id.tv_rate, rate);

    FontUtils2.applyImpactFont(activity, (TextView) holder.getView(R.id.tv_prize));
    // Only mode 1 hides the rate; any other value, including the default 0, shows it.
    if (mode == 1) {
      holder.setVisibility2(R.id.tv_rate, View.GONE);
    } else {
      holder.setVisibility2(R.id.tv_rate, View.VISIBLE);
    }
  }


}
