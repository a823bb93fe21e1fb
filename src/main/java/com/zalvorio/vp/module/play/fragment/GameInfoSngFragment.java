/*
 * Shows summary details of one SNG game inside a GameSngDetailsActivity. getContentView keeps a
 * reference to the host activity and inflates the layout. initEvents hides the intro block and
 * fills the labels from the bean that the host's afterCreate() returns. showSngInfo is public, so
 * it can be called again with a newer bean, and it does nothing when the bean is null.
 */
package com.zalvorio.vp.module.play.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.entity.SngCpInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameInfoSngFragment extends BaseFragment {
    /**
     * Set in getContentView by casting the host, so the fragment throws ClassCastException if any
     * other activity hosts it.
     */
    private GameSngDetailsActivity activity;
    @BindView(R.id.iv_club_icon)
    CircleImageView ivClubIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.tv_game_member)
    TextView tvGameMember;
    @BindView(R.id.tv_game_cost)
    TextView tvGameCost;
    @BindView(R.id.tv_game_score_board)
    TextView tvGameScoreBoard;
    @BindView(R.id.tv_game_table_size)
    TextView tvGameTableSize;
    @BindView(R.id.tv_game_gps_ip)
    TextView tvGameGpsIp;
    @BindView(R.id.tv_game_profile)
    TextView tvGameProfile;
    @BindView(R.id.tv_game_raise_time)
    TextView tvGameRaiseTime;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.iv_game_banner)
    ImageView ivGameBanner;
    @Override
    protected View getContentView() {
        activity=(GameSngDetailsActivity)getActivity();
        rootView =View.inflate(getActivity(), R.layout.fmt_game_info_sng,null);
        return rootView;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        llIntro.setVisibility(View.GONE);
        // Relies on activity having been set in getContentView before initEvents runs.
        showSngInfo(activity.afterCreate());
    }

    /**
     * String.format is used without an explicit Locale, so numbers follow the device default
     * locale; the lint warning for that is suppressed here.
     */
    @SuppressLint("DefaultLocale")
    public void showSngInfo(SngCpInfoBean bean){
        if(bean!=null){
            bean.getClubInfo();
            ImageLoader.loadUnionHeadImage(bean.getList_icon(),ivGameBanner,R.mipmap.bg_default_banner);
            tvGameMember.setText(String.format("%d", bean.getPlayers_num()));
            // The cost is built as entry fee plus service fee, so 100 and 10 display as "100+10".
            tvGameCost.setText(String.format("%s+%s",bean.getEnter_fee(),bean.getService_fee()));
            tvGameScoreBoard.setText(String.format("%d",bean.getScoreboard()));
            // The localized unit string is appended to the format pattern, so a seat limit of 9
            // displays as "9" followed by that unit.
            tvGameTableSize.setText(String.format("%d"+context.getResources().getString(R.string.maple),bean.getSeat_limit()));
            // Only the value 1 shows the "on" string; 0 or any other value shows "off".
            tvGameGpsIp.setText(bean.getGps_ip()==1?context.getResources().getString(R.string.on):context.getResources().getString(R.string.off));
            // The raise time is divided by 60 before display, and with an integer value the
            // remainder is dropped, so 150 shows as 2 followed by the minute unit.
            tvGameRaiseTime.setText(String.format("%d"+context.getResources().getString(R.string.min),bean.getRaiseblind_time()/60));
       }
    }
}
