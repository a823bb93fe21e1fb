/*
 * Butter Knife binding for MessagePlayerDetailsActivity: the constructor looks up each annotated
 * view by ID, checks its type and assigns it to the activity's fields, and unbind clears them. No
 * click is bound here, because the activity declares no @OnClick method.
 */
package com.zalvorio.vp.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.TitleView;

public class MessagePlayerDetailsActivity_ViewBinding<T extends MessagePlayerDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an error naming the field if the layout lacks the ID or the view has
   * another type.
   */
  public MessagePlayerDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", TitleView.class);
    target.mMsgTopRy = Utils.findRequiredViewAsType(source, R.id.msg_top_ry, "field 'mMsgTopRy'", RecyclerView.class);
    target.mMsgCentreRy = Utils.findRequiredViewAsType(source, R.id.msg_centre_ry, "field 'mMsgCentreRy'", RecyclerView.class);
    target.mMsgBottomTv = Utils.findRequiredViewAsType(source, R.id.msg_bottom_tv, "field 'mMsgBottomTv'", TextView.class);
    target.mMsgTopTv1 = Utils.findRequiredViewAsType(source, R.id.msg_top_tv1, "field 'mMsgTopTv1'", TextView.class);
    target.mMsgTopTv2 = Utils.findRequiredViewAsType(source, R.id.msg_top_tv2, "field 'mMsgTopTv2'", TextView.class);
    target.mFlStaut = Utils.findRequiredViewAsType(source, R.id.fl_staut, "field 'mFlStaut'", FrameLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind by throwing instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewTitle = null;
    target.mMsgTopRy = null;
    target.mMsgCentreRy = null;
    target.mMsgBottomTv = null;
    target.mMsgTopTv1 = null;
    target.mMsgTopTv2 = null;
    target.mFlStaut = null;
    target.mLlContent = null;

    // Dropping the target lets the activity be collected even if this binding object stays
    // referenced.
    this.target = null;
  }
}
