/*
 * Shows one tournament event's details across four tabbed fragments and handles the user's
 * registration, cancellation, table entry, observing and dissolving of that event. At startup it
 * reads the invite code, event id and an optional preloaded bean from the intent extras, or from
 * shared preferences when there are none, and passes them to the fragments as arguments. On each
 * resume it either binds the bean it holds or fetches a fresh one by invite code, then pushes it
 * into the title, the two action buttons and the fragments. Button actions branch on the bean's
 * game status and call the play model, whose replies replace the bean and rebind the views. onStop
 * clears the bean, so the next resume reloads it from the server.
 */
package com.zalvorio.vp.module.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.manager.GpsLocator;
import com.zalvorio.vp.callback.ValueCallback;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.customview.dialog.SingleAffirmDialog;
import com.zalvorio.vp.customview.dialog.SingleButtonDialog;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.cashier.activity.RechargeOrBuyActivity;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.mine.entity.FriendBean;
import com.zalvorio.vp.module.play.entity.GamePlayer;
import com.zalvorio.vp.module.play.entity.MttCpInfoBean;
import com.zalvorio.vp.module.play.fragment.GameBlindFragment;
import com.zalvorio.vp.module.play.fragment.GameInfoMttFragment;
import com.zalvorio.vp.module.play.fragment.GamePlayerFragment;
import com.zalvorio.vp.module.play.fragment.GameRewardFragment;
import com.zalvorio.vp.utils.GroupShareUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * des : MTT游戏详情页面
 */

public class GameMttDetailsActivity extends BaseFragmentActivity {

    /**
     * The event being shown. It is set from the intent extra or from loadBean and applyMtt
     * replies, and cleared in onStop. Every onClick branch checks it for null, so the buttons do
     * nothing until a bean is bound.
     */
    private MttCpInfoBean mttBean;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.vp_indicator)
    RidPagerSlidingTabStrip vpIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Main action button. Its image, background and enabled state follow the game status in
     * updateApplyButtons.
     */
    @BindView(R.id.tv_apply)
    ImageButton tvApply;
    /**
     * Visible only while the game status is 8. It opens the same cancel dialog used for status 7.
     */
    @BindView(R.id.tv_cancel)
    ImageButton tvCancel;
    private GameInfoMttFragment infoFragment;
    private GameRewardFragment rewardFragment;
    private GamePlayerFragment playerFragment;
    private GameBlindFragment blindFragment;

    private List<String> tabTitles;
    private FragmentPageAdapter pagerAdapter;
    /**
     * Kept as a string but parsed to an int for the fragment arguments and in loadPlayers, so when
     * it is not empty it must hold only digits.
     */
    private String inviteCode;
    private int eventId;

    /**
     * Request code for the recharge screen. onActivityResult matches the literal 1001, so the two
     * must stay equal.
     */
    private final int requestCode = 1001;
    /**
     * List order sets the tab order and must line up with the game_details_tab_title string array
     * that labels the tabs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private SingleAffirmDialog affirmDialog;
    /**
     * Posting any message to this handler closes the shared loading dialog. The handler is created
     * with the activity, so the dismissal runs on the thread the activity was built on, even when
     * the location callback posts from elsewhere.
     */
    private LoadingHandler loadingHandler = new LoadingHandler();
    private static class LoadingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_details;
    }

    @Override
    protected void onInitListeners() {
        // Fills the fragment list that initViews hands to the pager adapter, so this must run
        // before the views are set up.
        Bundle bundle = getIntent().getExtras();
        if(null != bundle) {
            inviteCode = bundle.getString("invite_code");
            eventId = bundle.getInt("event_id");
            mttBean = (MttCpInfoBean) getIntent().getSerializableExtra("mtt_bean");
            // Saves the code under the key that onNewIntent reads back. The key string, trailing
            // space included, must match in both places.
            SharedPrefs.getDefault().putString2("sng_invitation_code ", inviteCode);
        } else {
            // Without extras, it falls back to stored values: an empty code and event id 0 when
            // nothing is stored.
            inviteCode = SharedPrefs.getDefault().getString("invite_code","");
            eventId = SharedPrefs.getDefault().getInt("event_id",0);
        }

        Bundle args = new Bundle();
        if(!TextUtils.isEmpty(inviteCode)) {
            // Integer.parseInt throws on a non-numeric code. An empty code is skipped, so the
            // fragments get no invite_code argument.
            args.putInt("invite_code", Integer.parseInt(inviteCode));
        }
        // Game type 2 is the same value loadPlayers passes to getEventPlayers.
        args.putInt("game_type", 2);
        args.putInt("event_id", eventId);
        // Unlike the other three fragments, the info fragment gets no arguments and receives its
        // data only through bindGameInfo.
        infoFragment = new GameInfoMttFragment();
        rewardFragment = GameRewardFragment.newInstance(args);
        playerFragment = GamePlayerFragment.newInstance(args);
        blindFragment = GameBlindFragment.newInstance(args);
        fragments.add(infoFragment);
        fragments.add(rewardFragment);
        fragments.add(playerFragment);
        fragments.add(blindFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the code from preferences rather than from the new intent, so it reloads the event
        // saved by the last launch that carried extras.
        inviteCode = SharedPrefs.getDefault().getString("sng_invitation_code ", "");
        if (!TextUtils.isEmpty(inviteCode))
            loadBean(inviteCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TexasAPI.reEnterGame(this);
        if(null != mttBean) {
            // Takes the code from the bean so later dissolve, observe and reload calls use the
            // code of the event on screen.
            inviteCode = "" + mttBean.getInvite_code();
            bindBean(mttBean);
        } else {
            // With no bean (after onStop, or a launch without the extra), the event is fetched
            // again, but only if a code is known.
            if (!TextUtils.isEmpty(inviteCode))
                loadBean(inviteCode);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mttBean = null;
    }

    @Override
    protected void initViews() {
        titleView.setLeftFinish(this);

        tabTitles = Arrays.asList(getResources().getStringArray(R.array.game_details_tab_title));
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size minus one (3 here) keeps all four pages alive, so loadBean can update
        // every fragment whatever tab is showing.
        viewPager.setOffscreenPageLimit(fragments.size()-1);
        vpIndicator.setChildWidth(80);
        vpIndicator.setTitles(tabTitles, viewPager);
    }

    @Override
    protected void initData() {

    }

    /**
     * Bound in the view-binding class through debouncing listeners, so a rapid repeat tap on any
     * of these three views is dropped.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_apply, R.id.txt_title_right})
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: //取消报名或者退出比赛
                if(null != mttBean) {
                    showCancelDialog();
                }
                break;
            case R.id.tv_apply:
                if(null != mttBean) {
                    // Status 5 and 6 confirm the fee and then register, 7 confirms cancelling, 8
                    // and 31 connect the game client and enter the table, 30 enters as an
                    // observer, and any other value does nothing.
                    switch (mttBean.getGame_status()) {
                        case 5: //报名
                        case 6://立即参加
                            showLeaveDialog(); //提示报名费
                            break;
                        case 7://取消报名
                            showCancelDialog();
                            break;
                        case 8://进入
                        case 31://返回
                            // The client is set up with the poker server address, the user id and
                            // the auth token. The listener and tournament arguments must be set
                            // before enter_desk. Desk id 0 is passed here, whereas observeDesk
                            // passes a player's desk.
                            TexasAPI.init(this, TApplication.getServerInfo().getPoker_ip(), "" + TApplication.getCurrentUser().getUid(), TApplication.getServerInfo().getAuthToken());
                            TexasAPI.setPyqDelegate(new MyPokerListener(this));
                            TexasAPI.setMttArg("" + mttBean.getInvite_code(), mttBean.getEvent_id(), 0);
                            TApplication.setActivityClass(GameMttDetailsActivity.class);
                            TexasAPI.enter_desk();
                            break;
                        case 30://观战
                            observeDesk();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.txt_title_right: //mtt解散
                if(null != mttBean) {
                    // The uuid is captured when the dialog opens, but inviteCode is read only when
                    // the user confirms.
                    final String eventUuid = mttBean.getEvent_uuid();
                    MessageDialog dialog = new MessageDialog(this);
                    dialog.setTitle(getString(R.string.discuss_group_dialog_tip));
                    dialog.setContentText(getString(R.string.mtt_apply_dissolve_tip));
                    dialog.setCancelable(true);
                    dialog.setLeftText(getString(R.string.game_details_no));
                    dialog.setRightText(getString(R.string.yes));
                    dialog.setClickListener(new MessageDialog.DialogClickListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            dissolveGroup(inviteCode, eventUuid);
                        }
                    });
                    dialog.showDialog();
                }
                break;
            default:
                break;
        }
    }

    //立即参加的提示
    private void showLeaveDialog() {
        String fee = mttBean.getEnter_fee();
        String service_fee = mttBean.getService_fee();
        // For example, an entry fee of "100" and a service fee of "10" give "100+10", which is put
        // into the register_tournament format string.
        fee = fee + "+" + service_fee;
        String msg = String.format(getString(R.string.register_tournament), fee);
        msg += getString(R.string.leave_overtime_or_midway);
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.dialog_title));
        dialog.setTwoContents(msg, getString(R.string.leave_overtime_or_midway_affirm));
        dialog.setCancelable(true);
        dialog.setLeftText(getResources().getString(R.string.game_details_no));
        dialog.setRightText(getResources().getString(R.string.game_details_yes));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Confirming goes through the GPS check before the registration request is sent.
                applyWithGps();
            }
        });
        dialog.showDialog();
    }

    //观察状态进入
    private void observeDesk() {
        // Uses the inviteCode and eventId fields rather than the bean. The desk and viewed player
        // come from the first entry loaded by loadPlayers when status 30 was bound. If that list
        // is still empty, the client is initialised but no table is entered.
        TexasAPI.init(this, TApplication.getServerInfo().getPoker_ip(), "" + TApplication.getCurrentUser().getUid(), TApplication.getServerInfo().getAuthToken());
        TexasAPI.setPyqDelegate(new MyPokerListener(this));
        TApplication.setActivityClass(GameMttDetailsActivity.class);
        if (players.size() > 0) {
            TexasAPI.setMttArg(inviteCode, eventId, players.get(0).getDeskId());
            TexasAPI.setViewOpenId("" + players.get(0).getUid());
            TexasAPI.enter_desk();
        }
    }

    //更新Title标题,右边解散按钮,顶部报名和取消
    private void bindBean(MttCpInfoBean bean) {
        // A null bean changes nothing.
        if(null != bean) {
            titleView.setTitle(bean.getEvent_name());
            List<FriendBean> manager_list = bean.getManager_list();//副圈主列表
            if (null != manager_list && manager_list.size() > 0) {
                boolean isShowDissolveBtn = false;
                for (int i = 0; i < manager_list.size(); i++) {
                    // Compares user ids as strings. The dissolve text is set when any manager
                    // matches, and is never cleared here.
                    if(manager_list.get(i).getUid().equals("" + TApplication.getCurrentUser().getUid())) {//当前用户为副圈主,则显示按钮
                        isShowDissolveBtn = true;
                    }
                }
                if(isShowDissolveBtn) {
                    titleView.setRightText(R.string.mtt_apply_dissolve);
                }
            }
            // Once the server's current time passes the event start, the right title text is
            // disabled so dissolving can't be triggered. For example, current 1000 against start
            // 900 disables it.
            if(bean.getCurrent_time() > bean.getEvent_begin_time()) {
                titleView.setRightTxtEable(false);
            }
            updateApplyButtons(bean);
        }
    }

    public void updateApplyButtons(MttCpInfoBean bean) {
        if(bean != null) {
            final int gameStatus = bean.getGame_status();
            LogUtils.debug("qf","gameStatus:"+gameStatus);
            // Sets the default background first. Status 7 then overrides it below.
            tvApply.setBackgroundResource(gameStatus == 8 ? R.mipmap.icon_lobbyy_details_right : R.mipmap.btn_login_pressed);
            tvCancel.setVisibility(gameStatus == 8 ? View.VISIBLE : View.GONE);

            // Statuses not listed keep whatever enabled state and image the button already had.
            switch (gameStatus) {
                case 5://报名
                    tvApply.setEnabled(true);
                    tvApply.setImageResource(R.mipmap.icon_register);
                    break;
                case 6://立即参加
                    tvApply.setEnabled(true);
                    break;
                case 7://取消报名
                    tvApply.setEnabled(true);
                    tvApply.setImageResource(R.mipmap.icon_cancel_registration);
                    tvApply.setBackgroundResource(R.mipmap.lobby_cancel_btn_bg);
                    break;
                case 8://进入
                    tvCancel.setImageResource(R.mipmap.icon_exit);
                    tvApply.setEnabled(true);
                    tvApply.setImageResource(R.mipmap.mtt_detail_apply_enter_btn);
                    break;
                case 30://观战
                    tvApply.setEnabled(true);
                    tvApply.setImageResource(R.mipmap.mtt_detail_observe_btn);
                    if(!TextUtils.isEmpty(inviteCode))
                        loadPlayers(Integer.valueOf(inviteCode));
                    break;
                case 31://返回
                    tvApply.setEnabled(true);
                    tvApply.setImageResource(R.mipmap.mtt_detail_apply_return);
                    break;
            }
        }
    }

    /**
     * The parameter is the invite code. On success, the reply replaces the bean and is pushed into
     * the title, the buttons and all four fragments, then the player list's refresh indicator is
     * stopped.
     */
    public void loadBean(String groupId) {
        LoadingDialog.showLoading(this);
        ModelFactory.getPlayModel().getMttEventInfo(groupId, "", this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... returnValue) {
                LoadingDialog.dismissLoading();
                // A null reply keeps the previous bean and views.
                if(null != returnValue) {
                    mttBean = (MttCpInfoBean) returnValue[0];
                    bindBean(mttBean);
                    infoFragment.bindGameInfo(mttBean);
                    rewardFragment.showMttReward(mttBean);
                    playerFragment.showMttPlayers(mttBean);
                    blindFragment.updateBlindInfo(mttBean);
                    playerFragment.stopRefresh();
                }
            }

            @Override
            public void onError(int errorStatus, String msg) {
                LoadingDialog.dismissLoading();
                playerFragment.stopRefresh();
                ToastUtils.showToast(TApplication.appContext, msg);
                // Status -4 sends the user to the home screen after the toast.
                if (errorStatus == -4) {
                    IntentUtils.navigateToHome(GameMttDetailsActivity.this);
                }
            }
        });
    }

    //请求服务器接口,MTT解散
    private void dissolveGroup(String inviteCode, String uuid) {
        // The reply is read as a JSON object. A flag of 1 sends the user home; any other flag only
        // closes the loading dialog, with no message.
        LoadingDialog.showLoading(this);
        ModelFactory.getPlayModel().dissolveMtt(inviteCode, uuid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... returnValue) {
                LoadingDialog.dismissLoading();
                JsonObject jsonObject = ((JsonElement)returnValue[0]).getAsJsonObject();
                if (jsonObject.get("flag").getAsInt() == 1) {
                    IntentUtils.navigateToHome(GameMttDetailsActivity.this);
                }
            }

            @Override
            public void onError(int errorStatus, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(GameMttDetailsActivity.this, msg);
            }
        });
    }

    /**
     * No button texts are set on this dialog. Confirming sends operation type 2 with empty
     * location fields.
     */
    private void showCancelDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.dialog_title));
        dialog.setContentText(getString(R.string.mtt_apply_mtt_cancel_tip));
        dialog.setCancelable(true);
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                applyMtt(2, "", "", "");
            }
        });
        dialog.showDialog();
    }

    private void applyWithGps() {
        // When the event's GPS flag is 1, the location is requested before registering. Otherwise
        // registration goes out with empty location fields.
        if (mttBean.getIs_gps_ip() == 1) {
            GpsLocator.getInstance(this).requestLocation(new GpsLocator.LocationCallback() {
                @Override
                public void onLocated(int code, double latitude, double longitude, String address, String errorMsg) {
                    // Closes the loading dialog through the handler before acting on the result
                    // code.
                    loadingHandler.sendMessage(loadingHandler.obtainMessage(1));
                    // Code -1 shows a failure dialog on the top activity and does not register,
                    // code 0 registers with the position, and any other code does nothing.
                    if(code == -1) {
                        SingleButtonDialog dialog = new SingleButtonDialog(ActivityStack.getInstance().getTopActivity());
                        dialog.setContentRes(R.string.gps_location_fail);
                        dialog.setRightText(getString(R.string.system_dialog_btn_text));
                        dialog.showDialog();
                    } else if(code == 0) {
                        // Longitude goes before latitude, matching applyMtt's parameter order.
                        applyMtt(1, String.valueOf(longitude), String.valueOf(latitude), address);
                    }
                }
            });
        } else {
            applyMtt(1, "", "", "");
        }
    }

    //报名(optType 为 1)或取消报名(optType 为 2)
    private void applyMtt(final int optType, String lon, String lat, String address) {
        // The request takes the invite code and uuid from the current bean. On success, the reply
        // replaces the bean and rebinds the title, buttons, info and reward fragments, but not the
        // player or blind fragments as loadBean does.
        LoadingDialog.showLoading(this);
        ModelFactory.getPlayModel().applyMtt("" + mttBean.getInvite_code(), mttBean.getEvent_uuid(), optType, lon, lat, address, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... returnValue) {
                LoadingDialog.dismissLoading();
                mttBean = (MttCpInfoBean) returnValue[0];
                bindBean(mttBean);
                infoFragment.bindGameInfo(mttBean);
                rewardFragment.showMttReward(mttBean);
                playerFragment.stopRefresh();
                // The success toast shows only for registration (1), not for cancelling (2).
                if (optType == 1) {
                    ToastUtils.showToastResource(GameMttDetailsActivity.this, R.string.mtt_detail_apply_success);
                }
            }

            @Override
            public void onError(int errorStatus, String msg) {
                // Status -5 leaves the loading dialog open. checkGroup closes it when its own
                // request finishes.
                if (errorStatus == -5) { //检查是否需要进圈
                    checkGroup();
                } else {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(GameMttDetailsActivity.this, msg);
                }
            }
        });
    }

    private void checkGroup() {
        // Expects the followed groups at index 0 and the joined groups at index 1 of the reply.
        new GroupApi().getGroupList(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... returnValue) {
                // An array reply (no group data) is parsed to null: the user has no group.
                ArrayList<GroupBean> followGroups = returnValue == null ? new ArrayList<GroupBean>() : (ArrayList<GroupBean>) returnValue[0];
                ArrayList<GroupBean> joinedGroups = returnValue == null ? new ArrayList<GroupBean>() : (ArrayList<GroupBean>) returnValue[1];
                GroupBean shareGroup = null;
                // With no groups at all, the user is asked to join a community. Otherwise the
                // first followed group is shared, or, if there are none, the first joined group.
                if(followGroups.size() == 0 && joinedGroups.size() == 0) {
                    showJoinCommunityDialog();
                } else {
                    if(followGroups.size() != 0) {
                        shareGroup = followGroups.get(0);
                    } else if(joinedGroups.size() != 0) {
                        shareGroup = joinedGroups.get(0);
                    }
                    if(null != shareGroup) {
                        GroupShareUtils.shareGroup(activity, shareGroup);
                    }
                }
                // Runs on both branches, so the dialog left open by applyMtt is always closed on
                // success.
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onError(int errorStatus, String msg) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void showJoinCommunityDialog() {
        // setTexts shows the dialog. Its callback opens the recharge screen with request
        // code 1001, and onActivityResult then reloads the bean.
        affirmDialog = new SingleAffirmDialog(this);
        affirmDialog.setTexts("",
                getString(R.string.please_join_community), getString(R.string.go_to_recharge));
        affirmDialog.setAffirmCallback(new ValueCallback() {
            @Override
            public void onResult(Object result) {
                Bundle bundle = new Bundle();
                // Type 0 is the only extra passed to the recharge screen.
                bundle.putInt("type", 0);
                IntentUtils.startActivityForResult(activity, RechargeOrBuyActivity.class, bundle, requestCode);
            }
        });
    }

    /**
     * Returns null between onStop and the next bind or load.
     */
    public MttCpInfoBean getMttBean() {
        return mttBean;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * Filled by loadPlayers and read by observeDesk. It is cleared and refilled on each success
     * and left unchanged on error.
     */
    private ArrayList<GamePlayer> players = new ArrayList<>();
    //观察列表获取
    private void loadPlayers(int inviteCode) {
        // Game type 2 matches the argument given to the fragments.
        ModelFactory.getPlayModel().getEventPlayers(2, inviteCode, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... returnValue) {
                List<GamePlayer> playerList = (List<GamePlayer>) returnValue[0];
                players.clear();
                players.addAll(playerList);
            }

            @Override
            public void onError(int errorStatus, String msg) {

            }
        });
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent params) {
        super.onReceiveBroadcast(context, params);
        // When the table-closed broadcast arrives, the user is told, the sticky broadcast is
        // removed so it is not delivered again to later receivers, and the app returns home.
        if("com.zalvorio.vp.table_game_close_msg".equals(params.getAction())) { //游戏结束
            ToastUtils.showToast(this, getString(R.string.mtt_game_close));
            removeStickyBroadcast(params);
            IntentUtils.navigateToHome(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recharge screen's code triggers a reload. The result code is ignored, so the
        // event reloads even if the recharge was abandoned.
        switch (requestCode) {
            case 1001: //更新状态
                loadBean(inviteCode);
                break;
            default:
                break;
        }
    }
}
