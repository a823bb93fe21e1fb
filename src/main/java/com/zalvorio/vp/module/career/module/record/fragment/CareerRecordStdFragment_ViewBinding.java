/*
 * Generated ButterKnife binding that fills the fragment's fourteen annotated fields from the
 * inflated layout: the three counters, the three time tabs and their group, the list, the three
 * labels and the empty-state views. findRequiredViewAsType throws when an id is missing or has the
 * wrong type, so the layout must contain every one of these ids. unbind sets each field back to
 * null and can run only once.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class CareerRecordStdFragment_ViewBinding<T extends CareerRecordStdFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup pairs a layout id with a field, and the quoted field name appears in the exception
   * message when that view is missing or has the wrong type.
   */
  public CareerRecordStdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGameCount = Utils.findRequiredViewAsType(source, R.id.tv_game_count, "field 'tvGameCount'", TextView.class);
    target.tvGameProfit = Utils.findRequiredViewAsType(source, R.id.tv_game_profit, "field 'tvGameProfit'", TextView.class);
    target.tvGameHand = Utils.findRequiredViewAsType(source, R.id.tv_game_hand, "field 'tvGameHand'", TextView.class);
    target.rbData7 = Utils.findRequiredViewAsType(source, R.id.rb_data_7, "field 'rbData7'", RadioButton.class);
    target.rbData30 = Utils.findRequiredViewAsType(source, R.id.rb_data_30, "field 'rbData30'", RadioButton.class);
    // The field named rbDataAll is bound to the rb_data_today id, matching its annotation in the
    // fragment.
    target.rbDataAll = Utils.findRequiredViewAsType(source, R.id.rb_data_today, "field 'rbDataAll'", RadioButton.class);
    target.rgDataTab = Utils.findRequiredViewAsType(source, R.id.rg_data_tab, "field 'rgDataTab'", RadioGroup.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
    target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field here leaves the fragment holding no views after unbind; any code that
    // touches them afterwards gets null.
    target.tvGameCount = null;
    target.tvGameProfit = null;
    target.tvGameHand = null;
    target.rbData7 = null;
    target.rbData30 = null;
    target.rbDataAll = null;
    target.rgDataTab = null;
    target.lvContent = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.rlNoData = null;
    target.ivNoneIcon = null;
    target.tvNoneTip = null;
  }
}
