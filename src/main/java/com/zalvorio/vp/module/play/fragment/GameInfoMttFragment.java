/*
 * Fills an MTT details screen from the MttCpInfoBean held by GameMttDetailsActivity: a club or
 * banner header, fees, limits and settings, and, while the game runs, live player, blind and chip
 * figures. getContentView stores the hosting activity, and initEvents then passes that activity's
 * bean to bindGameInfo. For a running game whose begin time is in the past, it starts a
 * Handler-driven counter that shows, once a second, how long the tournament has run. onStop and
 * onDestroy remove any pending tick.
 */
package com.zalvorio.vp.module.play.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.bean.BaseClubInfo;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.entity.MttCpInfoBean;
import com.zalvorio.vp.utils.FontUtils2;
import com.zalvorio.vp.utils.TimeFormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameInfoMttFragment extends BaseFragment {
    @BindView(R.id.iv_club_icon)
    CircleImageView ivClubIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.layout_club_game)
    RelativeLayout layoutClubGame;
    @BindView(R.id.iv_game_banner)
    ImageView ivGameBanner;
    @BindView(R.id.tv_game_member)
    TextView tvGameMember;
    @BindView(R.id.tv_game_time)
    TextView tvGameTime;
    @BindView(R.id.tv_game_cost)
    TextView tvGameCost;
    @BindView(R.id.tv_game_score_board)
    TextView tvGameScoreBoard;
    @BindView(R.id.tv_game_table_size)
    TextView tvGameTableSize;
    @BindView(R.id.tv_game_rebuy)
    TextView tvGameRebuy;
    @BindView(R.id.tv_game_add_on)
    TextView tvGameAddOn;
    @BindView(R.id.tv_game_late_reg)
    TextView tvGameLateReg;
    @BindView(R.id.tv_game_profile)
    TextView tvGameProfile;
    @BindView(R.id.tv_game_gps_ip)
    TextView tvGameGpsIp;
    @BindView(R.id.tv_game_raise_time)
    TextView tvGameRaiseTime;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.tv_game_pond)
    TextView tvGamePond;
    @BindView(R.id.tv_game_pond_pay)
    TextView tvGamePondPay;
    @BindView(R.id.tv_game_min)
    TextView tvGameMin;

    /**
     * Set in getContentView; the cast fails if the host is another activity type.
     */
    private GameMttDetailsActivity activity;
    /**
     * True when the bean's group id is 0; it decides between showing the club row and the banner
     * image.
     */
    private boolean isNoClubGroup = false;

    @BindView(R.id.tv_number_of_participants)
    TextView mTvNumberOfParticipants;//参赛人数
    @BindView(R.id.tv_remaining_number)
    TextView mTvRemainingNumber;//剩余人数
    @BindView(R.id.tv_current_level)
    TextView mTvCurrentLevel;//当前盲注
    @BindView(R.id.tv_next_level)
    TextView mTvNextLevel;//下一轮盲注
    @BindView(R.id.tv_circumstances)
    TextView mTvCircumstances;//赛况
    @BindView(R.id.tv_travel_time)
    TextView mTvTravelTime;//已进行时间
    @BindView(R.id.ll_race_state)
    LinearLayout mLlRaceState;

    @Override
    protected View getContentView() {
        activity = (GameMttDetailsActivity) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_game_info_mtt, null);
        rootView = view;
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        // Relies on activity having been set in getContentView; a null bean from the activity is
        // skipped inside bindGameInfo.
        FontUtils2.applyImpactFont(context, tvGamePond);
        bindGameInfo(activity.getMttBean());
    }

    @Override
    public void initViews() {
    }

    @SuppressLint("DefaultLocale")
    public void bindGameInfo(MttCpInfoBean bean) {
        // A null bean leaves every view as it was.
        if (bean != null) {
            isNoClubGroup = bean.getGroup_id() == 0;
            layoutClubGame.setVisibility(isNoClubGroup ? View.GONE : View.VISIBLE);
            ivGameBanner.setVisibility(isNoClubGroup ? View.VISIBLE : View.GONE);
            if (isNoClubGroup) {
                ImageLoader.loadImage(bean.getBanner(), ivGameBanner, R.mipmap.bg_default_banner);
            } else {
                // For a club game, getClubInfo must not return null, since its name and icon are
                // read without a check.
                BaseClubInfo clubInfo = bean.getClubInfo();
                tvClubName.setText(clubInfo.getName());
                tvGameName.setText(bean.getEvent_name());
                ImageLoader.loadGuideImage(clubInfo.getIcon(), ivClubIcon);
            }

            tvGameProfile.setText(bean.getEvent_desc());

            tvGamePond.setText(String.format("%s", bean.getMargin()));
            tvGameMin.setText(String.valueOf(bean.getPlayer_min()));
            tvGameMember.setText(String.format("%d", bean.getRemain_player()));

            tvGameTime.setText(bean.getClient_mtt_time());

            // Joins the entry fee and service fee with a plus; for example, 100 and 10 give
            // "100+10".
            tvGameCost.setText(String.format("%s+%s",
                    bean.getEnter_fee(),
                    bean.getService_fee()));

            tvGameScoreBoard.setText(String.format("%d", bean.getScoreboard()));
            tvGameTableSize.setText(String.format("%d", bean.getSeat_limit()));
            tvGameGpsIp.setText(bean.getIs_gps_ip() == 1 ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off));
            tvGameRebuy.setText(String.format("%d", bean.getRebuy_times()));
            // Prints the add-on value as a number, not as the on/off text used for GPS/IP.
            tvGameAddOn.setText(String.format("%d", bean.getIs_addon_buy()));

            tvGameLateReg.setText(String.format(getString(R.string.enroll_level), bean.getStop_enroll_level()));
            // Raise time arrives in seconds and is shown in whole minutes by integer division, so
            // 300 gives 5 and 90 gives 1.
            tvGameRaiseTime.setText(String.format("%d" + context.getResources().getString(R.string.min), bean.getRaiseblind_time() / 60));

            //比赛进行中
            if (bean.getGame_status() >= 8 || bean.getGame_status() == 6) {
                mLlRaceState.setVisibility(View.VISIBLE);
                mTvNumberOfParticipants.setText(bean.getPlayersNum() + "");
                mTvRemainingNumber.setText(bean.getRemain_player() + "");
                mTvCurrentLevel.setText(String.format(getString(R.string.level_blind_level), bean.getBlind_level()) + " " + bean.getBlind_info() + "(" + bean.getPrevious_bet() + ")");
                mTvNextLevel.setText(String.format(getString(R.string.level_blind_level), bean.getNext_blind_level()) + " " + bean.getNext_blind_info() + "(" + bean.getNext_previous_bet() + ")");
                mTvCircumstances.setText(String.format(getString(R.string.max), bean.getMax_chips()) + String.format(getString(R.string.Min), bean.getMin_chips()) + String.format(getString(R.string.average), bean.getAverage_chips()));
                // Epoch time in seconds, so begin_time must also be in seconds; Long.valueOf
                // throws NumberFormatException if it holds anything but a number.
                long currentTime = System.currentTimeMillis() / 1000;
                String begin_time = bean.getBegin_time();
                // Example: now 1000 and begin 400 give 600 seconds, passed on as the string "600".
                // A begin time equal to or later than now hides the label instead.
                if (!TextUtils.isEmpty(begin_time) && (currentTime - Long.valueOf(begin_time) > 0)) {
                    mTvTravelTime.setVisibility(View.VISIBLE);
                    startTimer("" + (currentTime - Long.valueOf(begin_time)));
                } else {
                    mTvTravelTime.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Seconds shown by the elapsed-time label; startTimer sets it and each tick adds one.
     */
    private Long elapsedSeconds = 0L;
    /**
     * Built with the no-argument constructor, so its tasks run on the looper of the thread that
     * created the fragment, where they update views.
     */
    private Handler timerHandler = new Handler();
    /**
     * Counts by adding one per tick instead of re-reading the clock, so the label follows on from
     * the start value given to startTimer.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            String formattedTime = TimeFormatUtils.formatDuration(elapsedSeconds);
            mTvTravelTime.setText(String.format(getString(R.string.tournament_in_progress), formattedTime));
            // Reschedules itself every second until removeCallbacks in onStop or onDestroy stops it.
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Takes the elapsed seconds as a decimal string and parses it back to a long.
     */
    private void startTimer(String seconds) {
        elapsedSeconds = Long.valueOf(seconds);
        String formattedTime = TimeFormatUtils.formatDuration(elapsedSeconds);
        mTvTravelTime.setText(String.format(getString(R.string.tournament_in_progress), formattedTime));
        // The first increment comes one second after the initial text, so the label starts at the
        // true elapsed time. A pending tick is removed first, so the label advances once per second.
        timerHandler.removeCallbacks(timerTask);
        timerHandler.postDelayed(timerTask, 1000);
    }

    /**
     * startTimer is called only from bindGameInfo, so once stopped, the counter resumes only when
     * bindGameInfo runs again.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stop updating the elapsed time
        timerHandler.removeCallbacks(timerTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing a callback that is not pending has no effect, so repeating the removal here
        // changes nothing if onStop already ran.
        timerHandler.removeCallbacks(timerTask);
    }

}
