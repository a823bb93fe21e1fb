/*
 * Connects CareerFragment's annotated fields and its click handler to views found by id in the
 * given source view. The constructor fills eight view fields, then puts a debouncing click
 * listener on iv_record, tv_more and iv_brand_spectrum; each listener forwards the clicked view to
 * target.onViewClick, which picks the action by its id. The three clickable views are also kept in
 * fields so unbind can remove their listeners. unbind nulls every field it set and finally the
 * target, which makes a second call fail.
 */
package com.zalvorio.vp.module.career.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;

public class CareerFragment_ViewBinding<T extends CareerFragment> implements Unbinder {
  protected T target;

  private View viewIvRecord;

  private View viewTvMore;

  private View viewIvBrandSpectrum;

  /**
   * Each findRequired call throws if the id is missing from source, and the typed form also throws
   * if the view is not of the expected class, so the layout must hold all eleven ids.
   */
  public CareerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", MsgTitleView.class);
    target.rbCareerData = Utils.findRequiredViewAsType(source, R.id.rb_career_data, "field 'rbCareerData'", RadioButton.class);
    target.rbCareerRecord = Utils.findRequiredViewAsType(source, R.id.rb_career_record, "field 'rbCareerRecord'", RadioButton.class);
    target.rbCareerMatch = Utils.findRequiredViewAsType(source, R.id.rb_career_match, "field 'rbCareerMatch'", RadioButton.class);
    target.rgCareerTab = Utils.findRequiredViewAsType(source, R.id.rg_career_tab, "field 'rgCareerTab'", RadioGroup.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_career_content, "field 'flContent'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitle'", TextView.class);
    target.groupChatTabs = Utils.findRequiredViewAsType(source, R.id.group_chat_tabs, "field 'groupChatTabs'", RidPagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "method 'onViewClick'");
    viewIvRecord = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // released, so a quick double tap does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClick'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_brand_spectrum, "method 'onViewClick'");
    viewIvBrandSpectrum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.rbCareerData = null;
    target.rbCareerRecord = null;
    target.rbCareerMatch = null;
    target.rgCareerTab = null;
    target.flContent = null;
    target.tvTitle = null;
    target.groupChatTabs = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds target, which would keep the fragment reachable from these views.
    viewIvRecord.setOnClickListener(null);
    viewIvRecord = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewIvBrandSpectrum.setOnClickListener(null);
    viewIvBrandSpectrum = null;

    this.target = null;
  }
}
