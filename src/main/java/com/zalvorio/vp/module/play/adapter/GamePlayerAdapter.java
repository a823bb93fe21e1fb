/*
 * Binds one row per player in a tournament player list: name, chips, a desk-number cell and a
 * place cell. The gameType, gameId and mttStage given to the constructor decide how the place cell
 * is drawn and what tapping the desk number does. For type 2 the tap configures TexasAPI for MTT
 * viewing and enters the desk, and for type 1 it configures SNG viewing. Any other type does
 * nothing on tap.
 */
package com.zalvorio.vp.module.play.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.entity.GamePlayer;

import java.util.List;

public class GamePlayerAdapter extends BaseListAdapter<GamePlayer> {

    private int gameType;
    private String gameId;
    /**
     * gameId and mttStage are used only when a type 2 row's desk number is tapped, as arguments to
     * TexasAPI.setMttArg.
     */
    private int mttStage;


    public GamePlayerAdapter(Activity activity, List<GamePlayer> list, int gameType, String gameId, int mttStage) {
        super(activity, list, R.layout.item_game_player);
        this.gameType = gameType;
        this.gameId = gameId;
        this.mttStage = mttStage;
    }

    @Override
    public void convert(ViewHolder holder, final GamePlayer bean) {
        holder.setText(R.id.tv_nick_name, bean.getNickName())
                .setText(R.id.tv_chip, "" + bean.getChips());

        final int position = holder.getPosition();  //当前项的位置。

        final int deskId = bean.getDeskId();      //桌子号id。
        final int deskNum = bean.getDeskNum();//桌子号。
        final TextView deskNoView = holder.getView(R.id.tv_desk_no);

        // -1 shows the underlined player_final string and 0 shows "--"; any other value shows the
        // underlined desk number.
        switch (deskNum) {
            case -1:
                deskNoView.setText(Html.fromHtml("<u>" + activity.getString(R.string.player_final) + "</u>"));
                break;
            case 0:
                deskNoView.setText("--");
                break;

            default:
                deskNoView.setText(Html.fromHtml("<u>" + bean.getDeskNum() + "</u>"));
                // setFlags replaces all paint flags with just the underline flag, which is why
                // antialiasing has to be switched back on afterwards.
                deskNoView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线。
                deskNoView.getPaint().setAntiAlias(true);   //抗锯齿。
                break;
        }

        // 2 为 MTT，前三名显示奖杯图标
        if (gameType == 2) {
            // When rank is 0 or less, the trophy is hidden and the place text shows "--".
            if (bean.getRank() <= 0) {
                holder.setVisible(R.id.img_place, false).setVisible(R.id.tv_place, true);
                holder.setText(R.id.tv_place, "--");
            } else {
                ImageView imgPlace = holder.getView(R.id.img_place);
                TextView placeView = holder.getView(R.id.tv_place);
                placeView.setVisibility(View.GONE);
                // Trophies follow the row position, not the rank value. The first three rows get
                // icons 01 to 03 whenever their rank is positive, and later rows show the rank
                // number with the background cleared.
                switch (position) {
                    case 0:
                        imgPlace.setVisibility(View.VISIBLE);
                        imgPlace.setImageResource(R.mipmap.icon_reward_01);
                        break;
                    case 1:
                        imgPlace.setVisibility(View.VISIBLE);
                        imgPlace.setImageResource(R.mipmap.icon_reward_02);
                        break;
                    case 2:
                        imgPlace.setVisibility(View.VISIBLE);
                        imgPlace.setImageResource(R.mipmap.icon_reward_03);
                        break;

                    default:
                        imgPlace.setVisibility(View.GONE);
                        placeView.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_place, bean.getRank() + "").setBackgroundResource2(R.id.tv_place, 0);
                        break;
                }
            }
        } else {
            // For types other than 2 the trophy view is left untouched. The place background is
            // cleared only when the rank is positive.
            if (bean.getRank() <= 0) {
                holder.setText(R.id.tv_place, "--");
            } else {
                holder.setText(R.id.tv_place, bean.getRank() + "").setBackgroundResource2(R.id.tv_place, 0);
            }
        }

        // Captured as text for the setViewOpenId calls inside the listener.
        final String uidText = "" + bean.getUid();
        deskNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A desk number of 0 or a desk id of 0 or less makes the tap do nothing. A desk
                // number of -1 still passes when the desk id is positive.
                if (deskNum != 0 && deskId > 0) {
                    if (gameType == 2) {

                        // Both branches call init first with the server's poker address, the
                        // current user's uid and the auth token. They then set the delegate and
                        // arguments, register a details activity with TApplication, and call
                        // enter_desk last.
                        TexasAPI.init(activity, TApplication.getServerInfo().getPoker_ip(), "" + TApplication.getCurrentUser().getUid(),
                                TApplication.getServerInfo().getAuthToken());
                        TexasAPI.setPyqDelegate(new MyPokerListener(activity));
                        TexasAPI.setMttArg("" + gameId, mttStage, deskId);
                        TexasAPI.setViewOpenId(uidText);
                        TApplication.setActivityClass(GameMttDetailsActivity.class);
                        TexasAPI.enter_desk();
                    } else if (gameType == 1) {
                        TexasAPI.init(activity, TApplication.getServerInfo().getPoker_ip(), "" + TApplication.getCurrentUser().getUid(),
                                TApplication.getServerInfo().getAuthToken());
                        TexasAPI.setPyqDelegate(new MyPokerListener(activity));
                        // Passes the raw code 51 rather than the normalised type 1, along with
                        // setJustView(1). It enters through the two-argument enter_desk with
                        // gameId and 2.
                        TexasAPI.setGameType(51);
                        TexasAPI.setJustView(1);
                        TexasAPI.setViewOpenId(uidText);
                        TexasAPI.setMttViewDeskId(deskId);
                        TApplication.setActivityClass(GameSngDetailsActivity.class);
                        TexasAPI.enter_desk(gameId, 2);
                    }

                }

            }
        });

    }
}
