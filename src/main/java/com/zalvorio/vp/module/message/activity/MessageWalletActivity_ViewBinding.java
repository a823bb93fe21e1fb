/*
 * Binds a MessageWalletActivity's views to its fields and releases them again. The constructor
 * finds the title bar, tab strip, pager and pull-to-refresh list in the source view and stores
 * them on the target. It also routes taps on iv_out_community to the target's onClick through a
 * debouncing listener. unbind nulls those fields, detaches the listener and drops the target; a
 * second unbind throws IllegalStateException.
 */
package com.zalvorio.vp.module.message.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;

public class MessageWalletActivity_ViewBinding<T extends MessageWalletActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener attached below; the target has no field for this
   * view.
   */
  private View viewOutCommunity;

  public MessageWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.tabMessageType = Utils.findRequiredViewAsType(source, R.id.tab_message_type, "field 'tabMessageType'", RidPagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshSwipeListView.class);
    // A required lookup: findRequiredView throws if the id is absent from the layout, and the text
    // names onClick in that error.
    viewOutCommunity = Utils.findRequiredView(source, R.id.iv_out_community, "method 'onClick'");
    viewOutCommunity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.tabMessageType = null;
    target.viewpager = null;
    target.listView = null;

    // The listener is cleared before the reference is dropped, so the view no longer keeps the
    // anonymous listener and the target it captures.
    viewOutCommunity.setOnClickListener(null);
    viewOutCommunity = null;

    this.target = null;
  }
}
