/*
 * Binds the seven view fields of ClubHistoryRecordActivity by id in the constructor and clears
 * them in unbind. Each lookup goes through findRequiredViewAsType, which fails when the id is
 * absent or the view has another type, and the field-name string labels that failure. unbind can
 * run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class ClubHistoryRecordActivity_ViewBinding<T extends ClubHistoryRecordActivity> implements Unbinder {
  /**
   * Kept until unbind so the fields can be nulled; it is set to null last as the marker that the
   * bindings are cleared.
   */
  protected T target;

  public ClubHistoryRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
    target.txtNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'txtNoneTip'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvHistoryData = Utils.findRequiredViewAsType(source, R.id.lv_history_data, "field 'lvHistoryData'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleLeft = null;
    target.tvFilter = null;
    target.rlNoData = null;
    target.ivNoneIcon = null;
    target.txtNoneTip = null;
    target.tvTitle = null;
    target.lvHistoryData = null;

    this.target = null;
  }
}
