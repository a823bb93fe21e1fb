/*
 * Connects GroupGameListFragment's five annotated fields to views found in the given layout and
 * clears them again in unbind, which throws if called a second time. No click handlers are
 * attached here; the fragment sets its own listeners and looks up its list view separately in
 * onBeforeInit.
 */
package com.zalvorio.vp.module.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

public class GroupGameListFragment_ViewBinding<T extends GroupGameListFragment> implements Unbinder {
  protected T target;

  public GroupGameListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.tv_create_game = Utils.findRequiredViewAsType(source, R.id.tv_create_game, "field 'tv_create_game'", TextView.class);
    target.ll_create_game = Utils.findRequiredViewAsType(source, R.id.ll_create_game, "field 'll_create_game'", LinearLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
    target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_create_game = null;
    target.ll_create_game = null;
    target.rlNoData = null;
    target.ivNoneIcon = null;
    target.tvNoneTip = null;

    this.target = null;
  }
}
