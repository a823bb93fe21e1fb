/*
 * Binds CreateCommunityBulletinActivity's title view and its two text fields, and makes the
 * publish icon call onViewClicked through a debouncing listener so a rapid repeat tap is dropped.
 * unbind clears the fields, detaches the listener and drops target; calling it twice throws.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

public class CreateCommunityBulletinActivity_ViewBinding<T extends CreateCommunityBulletinActivity> implements Unbinder {
  protected T target;

  private View publishButton;

  public CreateCommunityBulletinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", MsgTitleView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onViewClicked'");
    publishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.etTitle = null;
    target.etContent = null;

    publishButton.setOnClickListener(null);
    publishButton = null;

    this.target = null;
  }
}
