/*
 * Shows the prize list of an SNG game (game_type 1) or an MTT game (game_type 2). initViews only
 * reads the arguments. initEvents creates the popup and the adapter, then fills the view from the
 * host activity's bean. SNG rewards always come from that bean. MTT rewards come from the bean
 * when its list is non-empty; otherwise they are fetched over the network, and that response also
 * fills the two prize-pool labels. The rewards list is shared with the adapter and refilled in
 * place.
 */
package com.zalvorio.vp.module.play.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.popup.GameRewardPopup;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.play.adapter.GameRewardAdapter;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.entity.GameReward;
import com.zalvorio.vp.module.play.entity.MttCpInfoBean;
import com.zalvorio.vp.module.play.entity.SngCpInfoBean;
import com.zalvorio.vp.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class GameRewardFragment extends BaseFragment {
    @BindView(R.id.tv_game_reward_size)
    TextView tvGameRewardSize;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;
    @BindView(R.id.mtt_title)
    RelativeLayout mMttTitle;
    @BindView(R.id.tv_current_prize_pool)
    TextView mTvCurrentPrizePool;
    @BindView(R.id.rl_current_prize)
    RelativeLayout mRlCurrentPrize;
    @BindView(R.id.tv_bottom_prize_pool)
    TextView mTvBottomPrizePool;
    @BindView(R.id.sng_title)
    LinearLayout mSngTitle;
    @BindView(R.id.tv_game_signup_size)
    TextView mTvGameSignupSize;

    @BindView(R.id.reward_award_tv)
    TextView mRewardAwardTv;
    @BindView(R.id.rewar_ratio)
    TextView mRewarRatio;
    @BindView(R.id.img_reward)
    ImageView mImgReward;
    @BindView(R.id.ll_current_prize_pool)
    LinearLayout mLlCurrentPrizePool;
    private GameRewardAdapter adapter;
    private GameRewardPopup imagePopup;
    private List<GameReward> rewards = new ArrayList<>();
    /**
     * Read from the arguments in initViews; both stay 0 when the keys are missing.
     */
    private int inviteCode,gameType;

    public static GameRewardFragment newInstance(Bundle args){
        GameRewardFragment fragment = new GameRewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView() {
        rootView =View.inflate(getActivity(), R.layout.fmt_game_reward,null);
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initViews() {
        // Unlike GamePlayerFragment, the adapter is built in initEvents, not here.
        Bundle data=getArguments();
        if(data!=null){
            gameType=data.getInt("game_type");
            inviteCode=data.getInt("invite_code");
        }
    }
    @OnClick({R.id.img_reward})
    void onClick(View v) {
        switch (v.getId()){
            case R.id.img_reward:
                // imagePopup is created in initEvents, so this relies on initEvents having run
                // before the icon can be clicked.
                imagePopup.showBelow(mImgReward);
                break;
        }
    }

    @Override
    protected void initEvents() {
        // The ratio label is hidden only for SNG; MTT and any other gameType, including 0, show
        // it.
        mRewarRatio.setVisibility(gameType==1?View.GONE:View.VISIBLE);
        imagePopup=new GameRewardPopup(getActivity());
        adapter=new GameRewardAdapter(getActivity(),rewards,gameType);
        lvContent.setAdapter(adapter);
        if(gameType==1){
            GameSngDetailsActivity activity=(GameSngDetailsActivity)getActivity();
            showSngReward(activity.afterCreate());
        }else if(gameType==2){
            GameMttDetailsActivity activity=(GameMttDetailsActivity)getActivity();
            showMttReward(activity.getMttBean());
        }
    }

    public void showSngReward(SngCpInfoBean bean){
        if(bean!=null){
            mSngTitle.setVisibility(View.VISIBLE);
            // award_num is shown first and is overwritten by the reward list size when that list
            // is non-empty, so award_num 3 with 5 entries displays 5.
            mRewardAwardTv.setText(""+bean.getAward_num());
            SngCpInfoBean.RewardBean rewardBean=bean.getReward();
            if(rewardBean!=null&&rewardBean.getRewardX()!=null&&rewardBean.getRewardX().size()>0){
                List<GameReward> beans=rewardBean.getRewardX();
                mRewardAwardTv.setText(""+beans.size());
                rewards.clear();
                rewards.addAll(beans);
                adapter.notifyDataSetChanged();
            }else{
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
    }

    public void showMttReward(MttCpInfoBean bean){
        if(bean!=null){
            // Shows the MTT header and both prize-pool rows; their text is set only by
            // loadRewardData.
            mMttTitle.setVisibility(View.VISIBLE);
            mRlCurrentPrize.setVisibility(View.VISIBLE);
            mTvBottomPrizePool.setVisibility(View.VISIBLE);
            tvGameRewardSize.setText(""+bean.getAward_num());
            List<GameReward> beans=bean.getRewardList();
            // When the bean already carries rewards, the network fetch is skipped, so the pool
            // labels and the empty view are not updated on this path.
            if(beans!=null&&beans.size()>0){
                rewards.clear();
                rewards.addAll(beans);
                adapter.notifyDataSetChanged();
                return;
            }
            // The fallback request uses the invite code from the arguments, not from the bean.
            loadRewardData(inviteCode);
        }
    }

    private void loadRewardData(int code){
        ModelFactory.getPlayModel().getMttEventReward(code,this,new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                // Expected response layout: args[1] is the Integer count, args[2] the reward list,
                // and args[3] to args[6] are Strings; args[0] is not read here.
                List<GameReward> beans=(List<GameReward>)args[2];
                int size=(Integer) args[1];
                String currentPrizePool =(String) args[3];
                String lobbyPond =(String) args[4];
                String nineLine =(String) args[5];
                String gameEstimatPrize =(String) args[6];
                tvGameRewardSize.setText(""+size);
                // The two amounts decide which pool goes on top: if the nineLine amount is at
                // least the gameEstimatPrize amount, the current pool is shown above the lobby
                // pool, otherwise they swap. For example, 500 against 300 puts the current pool on
                // top.
                Double currentPrizeLine = MoneyUtils.parseMoney(nineLine);
                Double prizeLine = MoneyUtils.parseMoney(gameEstimatPrize);
                if (currentPrizeLine >= prizeLine) {
                    mTvCurrentPrizePool.setText(getString(R.string.current_pool)+currentPrizePool);
                    mTvBottomPrizePool.setText(getString(R.string.lobby_pond)+lobbyPond);
                }else {
                    mTvCurrentPrizePool.setText(getString(R.string.lobby_pond)+lobbyPond);
                    mTvBottomPrizePool.setText(getString(R.string.current_pool)+currentPrizePool);
                }
                // Cleared and refilled rather than reassigned, so the adapter keeps working on the
                // same list object.
                rewards.clear();
                rewards.addAll(beans);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the no-network layout is shown, and any rewards already listed stay
                // as they were.
                setLayoutEmptyView(rlNoData, tvNoneTip,ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
            }
        });

    }
    /**
     * Skipped after unbind; otherwise an empty rewards list shows the no-data layout and a
     * non-empty list hides it.
     */
    private void updateEmptyView() {
        if (rlNoData != null) {
            if (rewards.size() == 0)setLayoutEmptyView(rlNoData, tvNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_DATA);
            else rlNoData.setVisibility(View.GONE);
        }
    }
}
