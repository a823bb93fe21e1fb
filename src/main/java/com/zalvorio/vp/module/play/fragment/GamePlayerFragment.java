/*
 * Lists the players of an SNG game (game_type 1) or an MTT game (game_type 2) in a pull-to-refresh
 * list. initViews reads the arguments and builds the adapter over the players list. initEvents
 * picks the matching header and fills the list: for SNG it uses the host activity's bean, and for
 * MTT it fetches players over the network. The players list is shared with the adapter and
 * refilled in place, and updateEmptyView then shows or hides the empty layout from its size.
 */
package com.zalvorio.vp.module.play.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.play.adapter.GamePlayerAdapter;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.entity.GamePlayer;
import com.zalvorio.vp.module.play.entity.MttCpInfoBean;
import com.zalvorio.vp.module.play.entity.SngCpInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GamePlayerFragment extends BaseFragment {
    @BindView(R.id.tv_game_register)
    TextView tvGameRegister;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;
    @BindView(R.id.sng_title)
    LinearLayout mSngTitle;
    @BindView(R.id.tv_game_register1)
    TextView mTvGameRegister1;
    @BindView(R.id.ll_game_register)
    LinearLayout mLlGameRegister;
    @BindView(R.id.tv_game_run)
    TextView mTvGameRun;
    @BindView(R.id.ll_game_run)
    LinearLayout mLlGameRun;
    @BindView(R.id.mtt_title)
    LinearLayout mMttTitle;
    private GamePlayerAdapter adapter;
    private List<GamePlayer> players = new ArrayList<>();
    /**
     * Both values come from the arguments and stay 0 when absent; a gameType other than 1 or 2
     * makes initEvents and refresh do nothing.
     */
    private int inviteCode,gameType;
    private int eventId = 0;
    /**
     * Expected argument keys are game_type, invite_code and event_id, which initViews reads.
     */
    public static GamePlayerFragment newInstance(Bundle args){
        GamePlayerFragment fragment = new GamePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View getContentView() {
        rootView =View.inflate(getActivity(), R.layout.fmt_game_player,null);
        return rootView;
    }

    @Override
    protected void initData() {
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // SNG refresh only asks the host to reload, and the refresh indicator is not
                // completed here; stopRefresh is the public way to end it.
                if (gameType == 1) {
                    GameSngDetailsActivity activity = (GameSngDetailsActivity) getActivity();
                    activity.loadSngInfo(activity.getInviteCode());
                } else if (gameType == 2) {
                    GameMttDetailsActivity activity = (GameMttDetailsActivity) getActivity();
                    // For MTT the host reloads its bean and this fragment separately reloads the
                    // player list.
                    activity.loadBean(activity.getInviteCode());
                    loadMttPlayers();
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        // gameType is read in initViews, so these branches work only if initViews has already run.
        if (gameType == 1) {
            mSngTitle.setVisibility(View.VISIBLE);
            mMttTitle.setVisibility(View.GONE);
            GameSngDetailsActivity activity = (GameSngDetailsActivity) getActivity();
            showSngPlayers(activity.afterCreate());
            return;
        }
        if (gameType == 2) {
            mMttTitle.setVisibility(View.VISIBLE);
            mSngTitle.setVisibility(View.GONE);
            loadMttPlayers();
            return;
        }
    }

    @Override
    public void initViews() {
        Bundle data=getArguments();
        if(data!=null){
            // Bundle.getInt returns 0 for a missing key, so absent arguments leave the defaults in
            // place.
            gameType=data.getInt("game_type");
            inviteCode=data.getInt("invite_code");
            eventId = data.getInt("event_id");
        }
        // The invite code is passed to the adapter as a decimal string.
        adapter=new GamePlayerAdapter(getActivity(),players,gameType,""+inviteCode,eventId);
        lvContent.setAdapter(adapter);

    }

    public void showSngPlayers(SngCpInfoBean bean){
        // Skipped unless isAdded() returns true, as well as when bean is null.
        if(bean!=null&&isAdded()){
            // players is cleared and refilled rather than reassigned, so the list given to the
            // adapter in initViews stays the same object.
            List<GamePlayer> beans=bean.getPlayerList();
            players.clear();
            players.addAll(beans);
            adapter.notifyDataSetChanged();
            // The count is followed by a localized unit, so 6 players display as "6" plus that
            // text.
            tvGameRegister.setText(players.size()+getString(R.string.maples));
            updateEmptyView();
        }
    }

    /**
     * Updates only the MTT count label from players_num; the list itself is filled by
     * loadMttPlayers, and the empty view still reflects the current players list.
     */
    public void showMttPlayers(MttCpInfoBean bean){
        if(bean!=null){
            mLlGameRegister.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mTvGameRun.setText(bean.getPlayers_num()+""+getString(R.string.maples));
            updateEmptyView();
        }
    }

    private void loadMttPlayers(){
        // On success, args[0] must hold the List of GamePlayer; it replaces the list contents.
        ModelFactory.getPlayModel().getEventPlayers(gameType, inviteCode,this,new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                // Ends the pull-to-refresh animation started by a user refresh.
                lvContent.onRefreshComplete();
                List<GamePlayer> beans=(List<GamePlayer>)args[0];
                players.clear();
                players.addAll(beans);
                adapter.notifyDataSetChanged();
                updateEmptyView();
                // Two labels are updated: tvGameRegister gets the bare count, and mTvGameRegister1
                // gets the count with its unit, since the SNG and MTT headers use different views.
                tvGameRegister.setText(""+players.size());
                mTvGameRegister1.setText(players.size()+""+getString(R.string.maples));
            }

            @Override
            public void onError(int code, String msg) {
                // A network error switches the empty layout to its no-network state and leaves any
                // players already shown in the list.
                setLayoutEmptyView(rlNoData, tvNoneTip,ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
            }
        });
    }

    public void stopRefresh() {
        // Checked for null because this can be called before binding or after unbind.
        if (lvContent != null)lvContent.onRefreshComplete();
    }

    /**
     * Does nothing once the views are unbound; otherwise an empty list shows the no-data layout
     * and a non-empty list hides it.
     */
    private void updateEmptyView() {
        if (rlNoData != null) {
            if (players.size() == 0)setLayoutEmptyView(rlNoData, tvNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_DATA);
            else rlNoData.setVisibility(View.GONE);
        }
    }
}
