/*
 * Connects LobbyFragment2's annotated fields to views in its inflated layout and sends taps on the
 * vacancy, close and open buttons to onViewClicked. The constructor binds everything in a single
 * pass, and unbind() clears the fields and removes the three click listeners. Setting target to
 * null at the end makes a second unbind() throw, so each binding is unbound at most once.
 */
package com.zalvorio.vp.module.play.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fields are written through target, so any subclass of LobbyFragment2 can be bound.
 */
public class LobbyFragment2_ViewBinding<T extends LobbyFragment2> implements Unbinder {
  /**
   * Non-null until unbind(). unbind() uses it to detect a repeated call.
   */
  protected T target;

  /**
   * The three click views are kept as plain View references, because close and open have no
   * fragment field. unbind() needs them to remove the listeners.
   */
  private View vacancyView;

  private View closeView;

  private View openView;

  public LobbyFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an error naming the quoted field if the id is absent or has
    // another class. This means a layout that lacks any of these ids fails during binding.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
    target.rvCloseBlind = Utils.findRequiredViewAsType(source, R.id.rv_close_blind, "field 'rvCloseBlind'", RecyclerView.class);
    // tv_vacancy is both a field and a click target, so it is fetched once, cast for the field,
    // and then given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_vacancy, "field 'tvVacancy' and method 'onViewClicked'");
    target.tvVacancy = Utils.castView(view, R.id.tv_vacancy, "field 'tvVacancy'", TextView.class);
    vacancyView = view;
    // All three buttons route to the same onViewClicked. That method tells them apart by view id
    // and ignores every tap until the filter config has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCloseType = Utils.findRequiredViewAsType(source, R.id.rv_close_type, "field 'rvCloseType'", RecyclerView.class);
    target.rvLobby = Utils.findRequiredViewAsType(source, R.id.rv_lobby, "field 'rvLobby'", RecyclerView.class);
    target.rvOpenType = Utils.findRequiredViewAsType(source, R.id.rv_open_type, "field 'rvOpenType'", RecyclerView.class);
    target.rvOpenBlind = Utils.findRequiredViewAsType(source, R.id.rv_open_blind, "field 'rvOpenBlind'", RecyclerView.class);
    target.rvOpenMember = Utils.findRequiredViewAsType(source, R.id.rv_open_member, "field 'rvOpenMember'", RecyclerView.class);
    target.rvOpenPrevious = Utils.findRequiredViewAsType(source, R.id.rv_open_previous, "field 'rvOpenPrevious'", RecyclerView.class);
    target.llLobby2 = Utils.findRequiredViewAsType(source, R.id.ll_lobby_2, "field 'llLobby2'", LinearLayout.class);
    target.llLobby1 = Utils.findRequiredViewAsType(source, R.id.ll_lobby_1, "field 'llLobby1'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    target.fl_error = Utils.findRequiredViewAsType(source, R.id.fl_error, "field 'fl_error'", FrameLayout.class);
    // tv_close and tv_open only receive listeners and are never assigned to fragment fields.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated call instead of dereferencing the already-cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.rvCloseBlind = null;
    target.tvVacancy = null;
    target.rvCloseType = null;
    target.rvLobby = null;
    target.rvOpenType = null;
    target.rvOpenBlind = null;
    target.rvOpenMember = null;
    target.rvOpenPrevious = null;
    target.llLobby2 = null;
    target.llLobby1 = null;
    target.refreshLayout = null;
    target.iv_refresh = null;
    target.fl_error = null;

    // Removing each listener drops the anonymous listener, which captures target, so the views no
    // longer keep the fragment reachable.
    vacancyView.setOnClickListener(null);
    vacancyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    openView.setOnClickListener(null);
    openView = null;

    this.target = null;
  }
}
