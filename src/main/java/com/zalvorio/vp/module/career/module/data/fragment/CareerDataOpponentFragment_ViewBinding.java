/*
 * Connects CareerDataOpponentFragment to its layout: the constructor fills the tab group, the list
 * and the three empty-state views by id. Its required lookups throw when an id is missing or the
 * view has another class. unbind nulls those five fields and then the target, so a second call
 * throws IllegalStateException. The fragment's null check on rlNoData depends on this clearing.
 */
package com.zalvorio.vp.module.career.module.data.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class CareerDataOpponentFragment_ViewBinding<T extends CareerDataOpponentFragment> implements Unbinder {
  protected T target;

  public CareerDataOpponentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rgDataTab = Utils.findRequiredViewAsType(source, R.id.rg_data_tab, "field 'rgDataTab'", RadioGroup.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
    target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgDataTab = null;
    target.lvContent = null;
    target.rlNoData = null;
    target.ivNoneIcon = null;
    target.tvNoneTip = null;

    this.target = null;
  }
}
