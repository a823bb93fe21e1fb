/*
 * Butter Knife binding for MessageWalletFragment: the constructor finds the required list view in
 * the source view and assigns it to the fragment's listView field, and unbind later clears that
 * field and drops the target.
 */
package com.zalvorio.vp.module.club.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;

public class MessageWalletFragment_ViewBinding<T extends MessageWalletFragment> implements Unbinder {
  protected T target;

  public MessageWalletFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshSwipeListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
