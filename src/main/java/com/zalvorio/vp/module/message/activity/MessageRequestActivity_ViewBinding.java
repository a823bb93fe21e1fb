package com.zalvorio.vp.module.message.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Connects the views and the out-community click handler to MessageRequestActivity and clears them
 * again in unbind.
 */
public class MessageRequestActivity_ViewBinding<T extends MessageRequestActivity> implements Unbinder {
  protected T target;

  private View outCommunityView;

  public MessageRequestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshSwipeListView.class);
    target.tabMessageType = Utils.findRequiredViewAsType(source, R.id.tab_message_type, "field 'tabMessageType'", RidPagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.iv_out_community, "method 'onClick'");
    outCommunityView = view;
    // The debouncing listener drops repeated taps that arrive close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.listView = null;
    target.tabMessageType = null;

    // The click listener is removed so the view no longer holds a reference to the activity.
    outCommunityView.setOnClickListener(null);
    outCommunityView = null;

    this.target = null;
  }
}
