/*
 * Wires GameMttDetailsActivity's views to its fields and sends clicks on the apply, cancel and
 * right-title views to its single onClick. The constructor looks up each view by id in the given
 * root and fails if one is missing. unbind undoes this by clearing the fields, removing the
 * listeners and dropping the target, and it throws if called a second time.
 */
package com.zalvorio.vp.module.play.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;

public class GameMttDetailsActivity_ViewBinding<T extends GameMttDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View applyView;

  private View cancelView;

  private View rightTitleView;

  public GameMttDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", RidPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // The description strings are used in the error raised when the id is not found or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", ImageButton.class);
    applyView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", ImageButton.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view only gets a click listener. No activity field holds it.
    view = Utils.findRequiredView(source, R.id.txt_title_right, "method 'onClick'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.vpIndicator = null;
    target.viewPager = null;
    target.tvApply = null;
    target.tvCancel = null;

    applyView.setOnClickListener(null);
    applyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;

    this.target = null;
  }
}
