/*
 * Connects CareerDataMatchFragment to its layout by looking up sixteen views by id: two CircleView
 * rings and fourteen TextViews, seven each for the MTT and SNG sections. Each lookup uses the
 * required-view form, which throws if the id is missing from the inflated layout or the view there
 * has another class. So a layout change that drops or retypes one of these ids fails at bind time
 * rather than later. unbind nulls all sixteen fields in the same order and then the target;
 * because target is cleared last, a second unbind throws IllegalStateException.
 */
package com.zalvorio.vp.module.career.module.data.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.CircleView;

public class CareerDataMatchFragment_ViewBinding<T extends CareerDataMatchFragment> implements Unbinder {
  protected T target;

  /**
   * target must be the fragment and source the view its layout was inflated into; the fields are
   * package-private, so this class must stay in the fragment's package.
   */
  public CareerDataMatchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rateProgressViewItm = Utils.findRequiredViewAsType(source, R.id.rate_progress_view_itm, "field 'rateProgressViewItm'", CircleView.class);
    target.rateProgressViewRoi = Utils.findRequiredViewAsType(source, R.id.rate_progress_view_roi, "field 'rateProgressViewRoi'", CircleView.class);
    target.tvMttTimes = Utils.findRequiredViewAsType(source, R.id.tv_mtt_times, "field 'tvMttTimes'", TextView.class);
    target.tvMttPrize = Utils.findRequiredViewAsType(source, R.id.tv_mtt_prize, "field 'tvMttPrize'", TextView.class);
    target.tvMttItm = Utils.findRequiredViewAsType(source, R.id.tv_mtt_itm, "field 'tvMttItm'", TextView.class);
    target.tvMttRoi = Utils.findRequiredViewAsType(source, R.id.tv_mtt_roi, "field 'tvMttRoi'", TextView.class);
    target.tvMttReward01 = Utils.findRequiredViewAsType(source, R.id.tv_mtt_reward_01, "field 'tvMttReward01'", TextView.class);
    target.tvMttReward02 = Utils.findRequiredViewAsType(source, R.id.tv_mtt_reward_02, "field 'tvMttReward02'", TextView.class);
    target.tvMttReward03 = Utils.findRequiredViewAsType(source, R.id.tv_mtt_reward_03, "field 'tvMttReward03'", TextView.class);
    target.tvSngTimes = Utils.findRequiredViewAsType(source, R.id.tv_sng_times, "field 'tvSngTimes'", TextView.class);
    target.tvSngPrize = Utils.findRequiredViewAsType(source, R.id.tv_sng_prize, "field 'tvSngPrize'", TextView.class);
    target.tvSngItm = Utils.findRequiredViewAsType(source, R.id.tv_sng_itm, "field 'tvSngItm'", TextView.class);
    target.tvSngRoi = Utils.findRequiredViewAsType(source, R.id.tv_sng_roi, "field 'tvSngRoi'", TextView.class);
    target.tvSngReward01 = Utils.findRequiredViewAsType(source, R.id.tv_sng_reward_01, "field 'tvSngReward01'", TextView.class);
    target.tvSngReward02 = Utils.findRequiredViewAsType(source, R.id.tv_sng_reward_02, "field 'tvSngReward02'", TextView.class);
    target.tvSngReward03 = Utils.findRequiredViewAsType(source, R.id.tv_sng_reward_03, "field 'tvSngReward03'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local first so the null check and the clearing act on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rateProgressViewItm = null;
    target.rateProgressViewRoi = null;
    target.tvMttTimes = null;
    target.tvMttPrize = null;
    target.tvMttItm = null;
    target.tvMttRoi = null;
    target.tvMttReward01 = null;
    target.tvMttReward02 = null;
    target.tvMttReward03 = null;
    target.tvSngTimes = null;
    target.tvSngPrize = null;
    target.tvSngItm = null;
    target.tvSngRoi = null;
    target.tvSngReward01 = null;
    target.tvSngReward02 = null;
    target.tvSngReward03 = null;

    this.target = null;
  }
}
