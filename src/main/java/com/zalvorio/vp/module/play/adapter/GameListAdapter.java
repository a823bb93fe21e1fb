/*
 * Binds game list rows from GameBean records. convert first normalises the raw game type through
 * deskType. It uses that value to choose which of the standard, SNG and MTT blocks is visible, and
 * each bind helper fills only its own block by repeating the same type test. Desk status, user
 * status, desk name, the optional club name and the club icon are set on every row. The club part
 * depends on a flag fixed in the constructor.
 */
package com.zalvorio.vp.module.play.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.play.entity.GameBean;
import com.zalvorio.vp.utils.LogUtils;
import com.ruffian.library.RTextView;

import java.util.List;

public class GameListAdapter extends BaseListAdapter<GameBean> {

  /**
   * Parsed once in the constructor and used as the type badge background on every row, whatever
   * the type.
   */
  private final int gameTypeColor;
  /**
   * Written only in the constructor, so all rows of one adapter show or hide the club name the
   * same way.
   */
  private boolean showClubInfo;

  public GameListAdapter(Activity context, List<GameBean> list, boolean showClubInfo) {
    super(context, list, R.layout.item_game);
    this.gameTypeColor = Color.parseColor("#214747");
    this.showClubInfo = false;
    this.showClubInfo = showClubInfo;
  }

  /** The desk list sends 50 Texas, 51 SNG, 52 Omaha, 53 MTT; rows and chat cards use 0, 1, 6, 2. */
  public static int deskType(int gameType) {
    // Codes 50 to 53 index the array by offset: 52 gives index 2, which maps to 6, and 53 gives
    // index 3, which maps to 2. Any other code, including values already in the 0–6 range, passes
    // through unchanged.
    return gameType >= 50 && gameType <= 53 ? new int[]{0, 1, 6, 2}[gameType - 50] : gameType;
  }

  @Override
  public void convert(ViewHolder holder, GameBean bean) {
    int gameType = deskType(bean.getGame_type());

    // Types 1 and 5 share the SNG block, and bindSngInfo fills it for both.
    holder.setVisible(R.id.ll_sng_layout, gameType == 1 || gameType == 5);
    // Types 0, 4 and 6 share the standard block. A type outside 0, 1, 2, 4, 5 and 6, such as 3,
    // leaves all three blocks hidden.
    holder.setVisible(R.id.ll_standard_layout, gameType == 0 || gameType == 6 || gameType == 4);
    holder.setVisible(R.id.ll_mtt_layout, gameType == 2);

    bindGameType(gameType,
            (RTextView) holder.getView(R.id.tv_game_type),
            (ImageView) holder.getView(R.id.iv_om_de));

    bindDeskStatus((RTextView) holder.getView(R.id.tv_game_state),
            bean.getDesk_status());

    bindUserStatus(bean.getUser_status(),
            (TextView) holder.getView(R.id.iv_played));

    bindStandardInfo(gameType, bean, holder);
    bindSngInfo(gameType, bean, holder);
    bindMttInfo(gameType, bean, holder);

    holder.setText(R.id.tv_game_name, bean.getDesk_name());
    // setVisibility2 takes raw Android visibility constants: 8 is View.GONE and 0 is View.VISIBLE.
    if (!this.showClubInfo) {
      holder.setVisibility2(R.id.tv_club_name, 8);
      holder.setVisibility2(R.id.iv_shu, 8);
    } else {
      holder.setVisibility2(R.id.iv_shu, 0);
      holder.setText(R.id.tv_club_name, bean.getMaster_username());
    }

    // The icon is loaded for every row, whether or not the club name is shown.
    ImageLoader.loadUnionHeadImage(bean.getMaster_icon(), (ImageView) holder.getView(R.id.iv_club_icon), R.mipmap.icon_club_default_head);
  }

  private void bindGameType(int gameType, RTextView tvType, ImageView imgGameType) {
    // Only type 6 picks the guild_game_aomaha image; every other type, including unmapped ones,
    // gets guild_game_de_zhou.
    imgGameType.setImageResource(gameType == 6 ? R.mipmap.guild_game_aomaha : R.mipmap.guild_game_de_zhou);
    tvType.setBackgroundColorNormal(this.gameTypeColor);

    // Types 0, 4 and 6 share the standard label, and types 1 and 5 share the SNG label. A type
    // outside these cases sets no text.
    switch (gameType) {
      case 0:
        tvType.setText(this.activity.getString(R.string.type_game_standard));
        break;
      case 1:
        tvType.setText(this.activity.getString(R.string.type_game_sng));
        break;
      case 2:
        tvType.setText(this.activity.getString(R.string.type_game_mtt));
        break;
      case 4:
        tvType.setText(this.activity.getString(R.string.type_game_standard));
        break;
      case 5:
        tvType.setText(this.activity.getString(R.string.type_game_sng));
        break;
      case 6:
        tvType.setText(this.activity.getString(R.string.type_game_standard));
    }
  }


  private void bindDeskStatus(RTextView tvStatus, int deskStatus) {
    // Unknown values set nothing, so the previous row's text and colour stay.
    switch (deskStatus) {
      case 0:
        tvStatus.setText(R.string.gamelist_play_status_pre);
        tvStatus.setBackgroundColorNormal(activity.getResources().getColor(R.color.game_status_apply));
        break;
      case 1:
        tvStatus.setText(R.string.gamelist_play_status_pause);
        tvStatus.setBackgroundColorNormal(activity.getResources().getColor(R.color.lobby_game_pause));
        break;
      case 2:
        tvStatus.setText(R.string.gamelist_play_status_apply);
        tvStatus.setBackgroundColorNormal(activity.getResources().getColor(R.color.game_status_apply));
        break;
      case 3:
        tvStatus.setText(R.string.gamelist_play_status_going);
        tvStatus.setBackgroundColorNormal(activity.getResources().getColor(R.color.game_status_going));
        break;
      case 4:
        tvStatus.setText(R.string.gamelist_play_status_delayed);
        tvStatus.setBackgroundColorNormal(activity.getResources().getColor(R.color.game_status_apply));
        break;
      case 5:
        tvStatus.setText(R.string.gamelist_play_status_final);
        tvStatus.setBackgroundColorNormal(activity.getResources().getColor(R.color.game_status_going));
        break;
      case 6:
        tvStatus.setText(R.string.chat_poker_status_finish);
        tvStatus.setBackgroundColorNormal(activity.getResources().getColor(R.color.lobby_game_pause));
        break;
      case 7:
        tvStatus.setText(R.string.gamelist_play_status_sync_dealing);
        tvStatus.setBackgroundColorNormal(activity.getResources().getColor(R.color.game_status_going));
        break;
    }
  }


  /**
   * -1 and 1 to 3 show the played label, each with its own string. 0 hides the label with GONE, so
   * it takes no space.
   */
  private void bindUserStatus(int userStatus, TextView tvStatus) {
    switch (userStatus) {
      case -1:
            tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(activity.getString(R.string.item_game_eliminate));
        break;
      case 0:
            tvStatus.setVisibility(View.GONE);
        break;
      case 1:
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(activity.getString(R.string.item_game_played));
        break;
      case 2:
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(activity.getString(R.string.item_game_applyed));
        break;
      case 3:
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(activity.getString(R.string.item_game_part));
    }
  }

  private void bindStandardInfo(int gameType, GameBean bean, ViewHolder holder) {
    if (gameType == 0 || gameType == 6 || gameType == 4) {
        // Concatenating with "" turns the bet into text, so only a value whose text is exactly "0"
        // drops the ante. With small 1, big 2 and ante 1 the blind reads "1/2(1)"; with ante 0 it
        // reads "1/2".
        String previousBet = "" + bean.getPrevious_bet();
        String blind = bean.getSmall_blind() + "/" + bean.getBig_blind();
        if (!previousBet.equals("0")) {
            blind += "(" + previousBet + ")";
        }
        LogUtils.log("GameAdapter", bean.getPlayers_num() + "/" + bean.getSeat_limit());
        holder.setText(R.id.tv_standard_blind, blind)
                .setText(R.id.tv_standard_member, bean.getPlayers_num() + "/" + bean.getSeat_limit())
                .setText(R.id.tv_standard_time, bean.getRemain_time());
    }
  }

  private void bindSngInfo(int gameType, GameBean bean, ViewHolder holder) {
    if (gameType == 1 || gameType == 5) {
        // The fee shows entry cost plus service cost, e.g. "100+10", and the seats show players
        // over the limit, e.g. "3/9".
        holder.setText(R.id.tv_sng_fee, bean.getApply_cost() + "+" + bean.getService_cost())
                .setText(R.id.tv_sng_member, bean.getPlayers_num() + "/" + bean.getSeat_limit());
    }
  }

  private void bindMttInfo(int gameType, GameBean bean, ViewHolder holder) {
    if (gameType == 2) {
        // Unlike standard and SNG rows, the MTT member column shows only the player count with no
        // seat limit. The time comes from getClientMttTime instead of getRemain_time.
        holder.setText(R.id.tv_mtt_fee, bean.getApply_cost() + "+" + bean.getService_cost())
                .setText(R.id.tv_mtt_member, "" + bean.getPlayers_num())
                .setText(R.id.tv_mtt_time, bean.getClientMttTime());
    }
  }
}
