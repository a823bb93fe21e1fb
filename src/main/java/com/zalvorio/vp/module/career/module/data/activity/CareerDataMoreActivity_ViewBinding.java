/*
 * Fills the title bar, tab strip and pager fields of a CareerDataMoreActivity from its view tree,
 * and clears them in unbind. A lookup fails if an id is missing or its widget has the wrong class.
 * A second unbind throws.
 */
package com.zalvorio.vp.module.career.module.data.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;

public class CareerDataMoreActivity_ViewBinding<T extends CareerDataMoreActivity> implements Unbinder {
  protected T target;

  public CareerDataMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be the exact custom view class given here, or the typed lookup fails.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", MsgTitleView.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.group_chat_tabs, "field 'vpIndicator'", RidPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.vpIndicator = null;
    target.viewPager = null;

    // Clearing the target last makes the check above catch any repeated call.
    this.target = null;
  }
}
