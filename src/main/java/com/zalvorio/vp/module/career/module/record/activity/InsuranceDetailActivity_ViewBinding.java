/*
 * Binds and clears the five view fields of the insurance detail activity: the title, the pool
 * value text, the hand count text, the top layout and the pull-to-refresh list. The constructor
 * looks up each view by id in the source view and fails if it is missing or has another type.
 * unbind nulls every field and then the target.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class InsuranceDetailActivity_ViewBinding<T extends InsuranceDetailActivity> implements Unbinder {
  protected T target;

  public InsuranceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
    target.txtInsurePoolValue = Utils.findRequiredViewAsType(source, R.id.txt_insure_pool_value, "field 'txtInsurePoolValue'", TextView.class);
    target.txtInsureHandsValue = Utils.findRequiredViewAsType(source, R.id.txt_insure_hands_value, "field 'txtInsureHandsValue'", TextView.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", PullToRefreshListView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.txtInsurePoolValue = null;
    target.txtInsureHandsValue = null;
    target.lvData = null;
    target.llTop = null;

    this.target = null;
  }
}
