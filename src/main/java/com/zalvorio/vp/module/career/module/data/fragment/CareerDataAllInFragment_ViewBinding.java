/*
 * Fills the six view fields of CareerDataAllInFragment from the inflated layout by id. The
 * required-view lookup throws if an id is missing or the view there has a different class. unbind
 * clears the same six fields and then the target, so a second call throws IllegalStateException
 * because target is already null. The fields are package-private in the fragment, so this class
 * has to stay in the fragment's package.
 */
package com.zalvorio.vp.module.career.module.data.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.CircleView;

public class CareerDataAllInFragment_ViewBinding<T extends CareerDataAllInFragment> implements Unbinder {
  protected T target;

  public CareerDataAllInFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rateProgressView = Utils.findRequiredViewAsType(source, R.id.rate_progress_view, "field 'rateProgressView'", CircleView.class);
    target.tvAllInAchievement = Utils.findRequiredViewAsType(source, R.id.tv_all_in_achievement, "field 'tvAllInAchievement'", TextView.class);
    target.tvAllInCount = Utils.findRequiredViewAsType(source, R.id.tv_all_in_count, "field 'tvAllInCount'", TextView.class);
    target.tvAllInWin = Utils.findRequiredViewAsType(source, R.id.tv_all_in_win, "field 'tvAllInWin'", TextView.class);
    target.tvAllInLose = Utils.findRequiredViewAsType(source, R.id.tv_all_in_lose, "field 'tvAllInLose'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rateProgressView = null;
    target.tvAllInAchievement = null;
    target.tvAllInCount = null;
    target.tvAllInWin = null;
    target.tvAllInLose = null;
    target.tv_des = null;

    this.target = null;
  }
}
