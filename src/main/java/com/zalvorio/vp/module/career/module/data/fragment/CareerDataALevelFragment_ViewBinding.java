/*
 * Connects CareerDataALevelFragment to its layout: the constructor looks up lv_content in the
 * inflated view and stores it in lvContent. unbind nulls that field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.zalvorio.vp.module.career.module.data.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class CareerDataALevelFragment_ViewBinding<T extends CareerDataALevelFragment> implements Unbinder {
  protected T target;

  public CareerDataALevelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvContent = null;

    this.target = null;
  }
}
