/*
 * Looks up the reward screen's views in an inflated layout and assigns them to the fields of a
 * GameRewardFragment, then detaches them again when unbound. The constructor does all of the
 * binding in one pass, and unbind() reverses it. The reward image is the only view that also gets
 * a click handler. Its handler forwards taps to the fragment's onClick. Because target is set to
 * null at the end of unbind(), a binding can be unbound only once and cannot be reused.
 */
package com.zalvorio.vp.module.play.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

/**
 * The type parameter lets subclasses of GameRewardFragment reuse this binding, because every field
 * is written through target.
 */
public class GameRewardFragment_ViewBinding<T extends GameRewardFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() checks it to detect a second call.
   */
  protected T target;

  /**
   * Holds the reward image as a plain View so that unbind() can remove its click listener after
   * the fragment's mImgReward field has been cleared.
   */
  private View imgRewardView;

  public GameRewardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has the wrong class. The quoted
    // description names the field in that error, so a layout that lacks any of these ids fails
    // here rather than later with a null field.
    target.tvGameRewardSize = Utils.findRequiredViewAsType(source, R.id.tv_game_reward_size, "field 'tvGameRewardSize'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
    target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
    target.mTvGameSignupSize = Utils.findRequiredViewAsType(source, R.id.tv_game_signup_size, "field 'mTvGameSignupSize'", TextView.class);
    target.mTvCurrentPrizePool = Utils.findRequiredViewAsType(source, R.id.tv_current_prize_pool, "field 'mTvCurrentPrizePool'", TextView.class);
    target.mLlCurrentPrizePool = Utils.findRequiredViewAsType(source, R.id.ll_current_prize_pool, "field 'mLlCurrentPrizePool'", LinearLayout.class);
    // The view is fetched uncast first because it serves two purposes: it is cast for the
    // mImgReward field and it is kept as a View for the listener.
    View view = Utils.findRequiredView(source, R.id.img_reward, "field 'mImgReward' and method 'onClick'");
    target.mImgReward = Utils.castView(view, R.id.img_reward, "field 'mImgReward'", ImageView.class);
    imgRewardView = view;
    // Butterknife's debouncing listener filters rapid repeated taps before calling target.onClick,
    // so the fragment sees a burst of taps as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlCurrentPrize = Utils.findRequiredViewAsType(source, R.id.rl_current_prize, "field 'mRlCurrentPrize'", RelativeLayout.class);
    target.mTvBottomPrizePool = Utils.findRequiredViewAsType(source, R.id.tv_bottom_prize_pool, "field 'mTvBottomPrizePool'", TextView.class);
    target.mRewarRatio = Utils.findRequiredViewAsType(source, R.id.rewar_ratio, "field 'mRewarRatio'", TextView.class);
    target.mRewardAwardTv = Utils.findRequiredViewAsType(source, R.id.reward_award_tv, "field 'mRewardAwardTv'", TextView.class);
    target.mSngTitle = Utils.findRequiredViewAsType(source, R.id.sng_title, "field 'mSngTitle'", LinearLayout.class);
    target.mMttTitle = Utils.findRequiredViewAsType(source, R.id.mtt_title, "field 'mMttTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails fast here instead of dereferencing the already-cleared
    // imgRewardView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGameRewardSize = null;
    target.lvContent = null;
    target.rlNoData = null;
    target.ivNoneIcon = null;
    target.tvNoneTip = null;
    target.mTvGameSignupSize = null;
    target.mTvCurrentPrizePool = null;
    target.mLlCurrentPrizePool = null;
    target.mImgReward = null;
    target.mRlCurrentPrize = null;
    target.mTvBottomPrizePool = null;
    target.mRewarRatio = null;
    target.mRewardAwardTv = null;
    target.mSngTitle = null;
    target.mMttTitle = null;

    // Removing the listener breaks the reference from the view to the anonymous listener, which
    // captures target, so the view no longer keeps the fragment reachable.
    imgRewardView.setOnClickListener(null);
    imgRewardView = null;

    this.target = null;
  }
}
