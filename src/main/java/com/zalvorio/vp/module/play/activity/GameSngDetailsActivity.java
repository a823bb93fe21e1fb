/*
 * Shows the details of one SNG game identified by an invite code: four tab fragments are built
 * with that code, and an SngCpInfoBean is taken from the launching intent or fetched over the
 * network, then pushed into the fragments, the title bar and the apply button. onStop drops the
 * bean, so each later onResume fetches it again through loadSngInfo. The apply button sets up
 * TexasAPI and enters the game desk, and the title's right action asks for confirmation before
 * disbanding the game. The invite code is also kept in SharedPrefs so onNewIntent can recover it,
 * and onDestroy blanks it.
 */
package com.zalvorio.vp.module.play.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.base.adapter.FragmentPageAdapter;
import com.zalvorio.vp.base.bean.BaseUserInfo;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.play.entity.GamePlayer;
import com.zalvorio.vp.module.play.entity.SngCpInfoBean;
import com.zalvorio.vp.module.play.fragment.GameBlindFragment;
import com.zalvorio.vp.module.play.fragment.GameInfoSngFragment;
import com.zalvorio.vp.module.play.fragment.GamePlayerFragment;
import com.zalvorio.vp.module.play.fragment.GameRewardFragment;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameSngDetailsActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.vp_indicator)
    RidPagerSlidingTabStrip vpIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_apply)
    ImageButton tvApply;

    /**
     * Pairs the fragments list with the tab titles by index.
     */
    private FragmentPageAdapter pagerAdapter;
    private List<String> tabTitles;
    private GameInfoSngFragment gameInfoFragment;
    private GameBlindFragment blindFragment;
    private GamePlayerFragment playerFragment;
    private GameRewardFragment rewardFragment;
    /**
     * Order of insertion decides page order and must match the order of the tab title array.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set from the intent, then refreshed from the bean in onResume or from SharedPrefs in
     * onNewIntent.
     */
    private String inviteCode;
    /**
     * Null after onStop, which makes onResume reload it instead of reusing a stale copy.
     */
    private SngCpInfoBean sngInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_details;
    }

    @Override
    protected void onInitListeners() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            inviteCode = bundle.getString("invite_code");
            sngInfo = (SngCpInfoBean) getIntent().getSerializableExtra("sng_bean");
            // Persisting the code lets onNewIntent recover it, since that path reads SharedPrefs
            // rather than the new intent.
            SharedPrefs.getDefault().putString2("sng_invitation_code ", inviteCode);
        }

        Bundle arg = new Bundle();
        // Requires a numeric invite code; the fragments receive it as an int under the same key.
        arg.putInt("invite_code", Integer.parseInt(inviteCode));
        arg.putInt("game_type", 1);
        // Unlike the other three, the info fragment gets no arguments and only receives data
        // through showSngInfo.
        gameInfoFragment = new GameInfoSngFragment();
        rewardFragment = GameRewardFragment.newInstance(arg);
        playerFragment = GamePlayerFragment.newInstance(arg);
        blindFragment = GameBlindFragment.newInstance(arg);
        fragments.add(gameInfoFragment);
        fragments.add(rewardFragment);
        fragments.add(playerFragment);
        fragments.add(blindFragment);
    }

    @Override
    protected void initViews() {
        titleView.setLeftFinish(this);

        tabTitles = Arrays.asList(getResources().getStringArray(R.array.game_details_tab_title));
        // Depends on onInitListeners having already filled the fragments list.
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every page alive, so loadSngInfo can update
        // fragments the user has not yet shown.
        viewPager.setOffscreenPageLimit(4);

        vpIndicator.setChildWidth(80);
        vpIndicator.setTitles(tabTitles, viewPager);
    }

    @OnClick({R.id.tv_apply, R.id.txt_title_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply:
                if (sngInfo != null) {
                    // Status 55 enters the desk in view-only mode, matching the observe icon set
                    // by updateApplyButton.
                    boolean justview = sngInfo.getGame_status() == 55;

                    // The first listed player, if any, gives the user id and desk id to view.
                    GamePlayer player = null;
                    List<GamePlayer> players = sngInfo.getPlayerList();
                    if (players != null && players.size() > 0) {
                        player = players.get(0);
                    }

                    // TexasAPI is initialised with server and user data before any setter runs,
                    // and enter_desk comes last after all options are set.
                    TexasAPI.init(this, TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "",
                            TApplication.getServerInfo().getAuthToken());
                    TexasAPI.setPyqDelegate(new MyPokerListener(this));
                    //设置游戏类型
                    TexasAPI.setGameType(51);
                    //观战
                    TexasAPI.setJustView(justview ? 1 : 0);
                    if (player != null) {
                        TexasAPI.setViewOpenId(player.getUid() + "");
                        TexasAPI.setMttViewDeskId(player.getDeskId());
                    }
                    // Records this activity class with TApplication before entering the desk.
                    TApplication.setActivityClass(GameSngDetailsActivity.class);
                    TexasAPI.enter_desk(inviteCode, 2);
                }
                break;
            case R.id.txt_title_right:
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle(getString(R.string.discuss_group_dialog_tip));
                dialog.setLeftText(getString(R.string.game_details_no));
                dialog.setRightText(getString(R.string.game_details_yes));
                dialog.setContentText(getString(R.string.mtt_apply_dissolve_tip));
                dialog.setCancelable(true);
                dialog.setClickListener(new MessageDialog.DialogClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Only the confirm button disbands; the cancel button does nothing beyond
                        // closing.
                        quitGame(inviteCode);
                    }
                });
                dialog.showDialog();
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, before the bean check below.
        TexasAPI.reEnterGame(this);

        // A bean present here came from the intent on first launch; otherwise the data is fetched
        // again by code.
        if (sngInfo != null) {
            inviteCode = sngInfo.getInvide_code();
            refreshTitleBar(sngInfo);
        } else {
            if (!TextUtils.isEmpty(inviteCode)) {
                loadSngInfo(inviteCode);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent's extras are ignored; the code saved in onInitListeners is reused.
        inviteCode = SharedPrefs.getDefault().getString("sng_invitation_code ", "");
        if (!TextUtils.isEmpty(inviteCode)) {
            loadSngInfo(inviteCode);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sngInfo = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanks the saved code so a later instance does not pick up this game.
        SharedPrefs.getDefault().putString2("sng_invitation_code ", "");
    }

    private void refreshTitleBar(SngCpInfoBean sngInfo) {
        if (sngInfo != null) {
            titleView.setTitle(sngInfo.getEvent_name());
            BaseUserInfo userInfo = sngInfo.getMasterInfo();
            // The disband action text is shown only when the current user is the game's master.
            if (userInfo != null && userInfo.getUid() == TApplication.getCurrentUser().getUid()) {
                titleView.setRightText(R.string.mtt_apply_dissolve);
            }

            // Once the game has started, the right title text is disabled.
            if (sngInfo.getGame_start() == 1) {
                titleView.setRightTxtEable(false);
            }

            updateApplyButton(sngInfo);
        }
    }

    /**
     * Maps game status to the apply button icon and enabled state: 5, 31 and 55 enable it, 30
     * disables it, and any other status leaves the button as it was.
     */
    public void updateApplyButton(SngCpInfoBean sngInfo) {
        if (sngInfo != null) {
            switch (sngInfo.getGame_status()) {
                case 5:
                    tvApply.setImageResource(R.mipmap.icon_register);
                    tvApply.setEnabled(true);
                    break;
                case 30:
                    tvApply.setEnabled(false);
                    tvApply.setImageResource(R.mipmap.btn_login_normal);
                    break;
                case 31:
                    tvApply.setEnabled(true);
                    tvApply.setImageResource(R.mipmap.mtt_detail_apply_return);
                    break;
                case 55:
                    tvApply.setEnabled(true);
                    tvApply.setImageResource(R.mipmap.mtt_detail_observe_btn);
                    break;
            }
        }
    }

    /**
     * 加载sng数据
     */
    public void loadSngInfo(String inviteCode) {
        LoadingDialog.showLoading(this);
        // On success the first result object is cast to SngCpInfoBean and becomes the activity's
        // current bean.
        ModelFactory.getPlayModel().getSngCompetion(inviteCode, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                sngInfo = (SngCpInfoBean) objects[0];
                // Feeds the info, reward and player tabs, ends the player list's refresh, then
                // redraws the title bar and button.
                gameInfoFragment.showSngInfo(sngInfo);
                rewardFragment.showSngReward(sngInfo);
                playerFragment.showSngPlayers(sngInfo);
                playerFragment.stopRefresh();
                refreshTitleBar(sngInfo);
            }

            @Override
            public void onError(int errorCode, String message) {
                LoadingDialog.dismissLoading();
                // The player list's refresh is stopped on error as well, so its spinner does not
                // hang.
                playerFragment.stopRefresh();
                ToastUtils.showToast(GameSngDetailsActivity.this, message);
                // Error code -4 sends the user back to the main screen after the toast.
                if (errorCode == -4) {
                    IntentUtils.backToMain(GameSngDetailsActivity.this);
                }
            }
        });
    }

    /**
     * 解散对局
     */
    private void quitGame(String inviteCode) {
        LoadingDialog.showLoading(this);
        ModelFactory.getPlayModel().disbandSngDesk(inviteCode, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                // The response is a JSON object whose int "flag" decides the outcome: 1 returns to
                // the main screen, and any other value only closes the loading dialog.
                JsonObject obj = ((JsonElement) objects[0]).getAsJsonObject();
                int sate = obj.get("flag").getAsInt();
                if (sate == 1) {
                    IntentUtils.backToMain(GameSngDetailsActivity.this);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(GameSngDetailsActivity.this, message);
            }
        });
    }

    /**
     * Exposes the current bean, which is null before loading finishes and after onStop.
     */
    public SngCpInfoBean afterCreate() {
        return sngInfo;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
