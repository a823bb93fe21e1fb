/*
 * Binds the pull-to-refresh list and the footer layout from the fragment's root into
 * CareerRecordDetailsSngAndMttFragment, through ButterKnife's Unbinder. unbind clears both fields
 * and the target, so a second call throws.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

/**
 * SNG & MTT 记录
 */
public class CareerRecordDetailsSngAndMttFragment_ViewBinding<T extends CareerRecordDetailsSngAndMttFragment> implements Unbinder {
  protected T target;

  public CareerRecordDetailsSngAndMttFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids are required. A missing view or one of another type throws here, so lvContent is
    // non-null whenever binding succeeds.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.layoutGamePlayerFooter = Utils.findRequiredViewAsType(source, R.id.layout_game_player_footer, "field 'layoutGamePlayerFooter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvContent = null;
    target.layoutGamePlayerFooter = null;

    this.target = null;
  }
}
