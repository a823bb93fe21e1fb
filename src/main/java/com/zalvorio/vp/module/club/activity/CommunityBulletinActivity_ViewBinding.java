/*
 * Binds CommunityBulletinActivity's recycler view and title view from the inflated layout and
 * throws if either id is missing or has the wrong type. unbind clears both fields and the target,
 * so a second call throws.
 */
package com.zalvorio.vp.module.club.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

public class CommunityBulletinActivity_ViewBinding<T extends CommunityBulletinActivity> implements Unbinder {
  protected T target;

  public CommunityBulletinActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvCommunityBulletinr = Utils.findRequiredViewAsType(source, R.id.rv_community_bulletinr, "field 'rvCommunityBulletinr'", RecyclerView.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", MsgTitleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCommunityBulletinr = null;
    target.msgTitle = null;

    this.target = null;
  }
}
