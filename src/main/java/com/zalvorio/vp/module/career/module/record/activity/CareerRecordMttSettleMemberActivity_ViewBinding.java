/*
 * Fills and clears the six view fields of the MTT settle member activity: the title bar, the pager
 * indicator, the view pager, and the icon, tip text and container of the no-data layout. The
 * constructor finds each view by id in the source view and checks that it exists and has the
 * expected type. unbind nulls every field and throws if it is called a second time.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.RVPIndicator;
import com.zalvorio.vp.customview.TitleView;

public class CareerRecordMttSettleMemberActivity_ViewBinding<T extends CareerRecordMttSettleMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes the field name, so a missing or wrongly typed view reports which field
   * failed.
   */
  public CareerRecordMttSettleMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", RVPIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
    target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
    target.layoutNoneData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'layoutNoneData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.vpIndicator = null;
    target.viewPager = null;
    target.ivNoneIcon = null;
    target.tvNoneTip = null;
    target.layoutNoneData = null;

    this.target = null;
  }
}
