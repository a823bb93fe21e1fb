/*
 * Connects CommunityRemenberFragment's annotated fields to views found in the given layout. Taps
 * on the two account entries, the view-all button and the fund button are routed to its
 * onViewClicked. The constructor looks up each view and keeps the clickable ones in fields, so
 * that unbind can later detach their listeners and clear every reference on the target. unbind may
 * be called once; a second call finds target null and throws.
 */
package com.zalvorio.vp.module.club.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

public class CommunityRemenberFragment_ViewBinding<T extends CommunityRemenberFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the view-all button so unbind can remove its listener; the three fields below do the
   * same for the other clickable views.
   */
  private View view2131755371;

  private View view2131756019;

  private View view2131756020;

  private View view2131756022;

  public CommunityRemenberFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or the view has a different type, so
    // the layout and the fields must change together.
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kf_left, "field 'tvKfLeft' and method 'onViewClicked'");
    target.tvKfLeft = Utils.castView(view, R.id.tv_kf_left, "field 'tvKfLeft'", TextView.class);
    view2131756019 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf_right, "field 'tvKfRight' and method 'onViewClicked'");
    target.tvKfRight = Utils.castView(view, R.id.tv_kf_right, "field 'tvKfRight'", TextView.class);
    view2131756020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view2131755371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jijin, "field 'tvJijin' and method 'onViewClicked'");
    target.tvJijin = Utils.castView(view, R.id.tv_jijin, "field 'tvJijin'", TextView.class);
    view2131756022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View because the fragment only toggles its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.clickCopyTip = Utils.findRequiredViewAsType(source, R.id.click_copy_tip, "field 'clickCopyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoticeContent = null;
    target.tvKfLeft = null;
    target.tvKfRight = null;
    target.tvTitle = null;
    target.tvAll = null;
    target.tvJijin = null;
    target.view = null;
    target.clickCopyTip = null;

    // Listeners are cleared before the references are dropped, so the views stop calling back into
    // a fragment whose fields are now null.
    view2131756019.setOnClickListener(null);
    view2131756019 = null;
    view2131756020.setOnClickListener(null);
    view2131756020 = null;
    view2131755371.setOnClickListener(null);
    view2131755371 = null;
    view2131756022.setOnClickListener(null);
    view2131756022 = null;

    this.target = null;
  }
}
