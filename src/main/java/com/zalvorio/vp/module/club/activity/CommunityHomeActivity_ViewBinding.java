/*
 * Wires CommunityHomeActivity's title and id field to the layout and routes both the search and
 * create buttons to onViewClicked, which tells them apart by view id. Each button is kept in a
 * field so unbind can remove its listener. DebouncingOnClickListener drops a click that arrives
 * right after one it has just handled.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

public class CommunityHomeActivity_ViewBinding<T extends CommunityHomeActivity> implements Unbinder {
  protected T target;

  private View searchButton;

  private View createButton;

  public CommunityHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", MsgTitleView.class);
    target.btnEditextId = Utils.findRequiredViewAsType(source, R.id.btn_editext_id, "field 'btnEditextId'", EditText.class);
    View view;
    // The same listener type is attached to both buttons, and onViewClicked receives the view that
    // was clicked.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onViewClicked'");
    createButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.btnEditextId = null;

    // Listeners are removed before the references are cleared, so the buttons stop calling into
    // the released activity.
    searchButton.setOnClickListener(null);
    searchButton = null;
    createButton.setOnClickListener(null);
    createButton = null;

    this.target = null;
  }
}
