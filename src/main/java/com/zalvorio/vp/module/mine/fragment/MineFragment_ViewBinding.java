/*
 * Connects MineFragment to its layout. The constructor finds four views by id and stores them in
 * the fragment's fields. It also sends taps on the edit-info and bag views to target.onClick
 * through DebouncingOnClickListener, which drops rapid repeat taps. unbind clears those fields and
 * listeners and may run only once.
 */
package com.zalvorio.vp.module.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  private View editInfoView;

  private View mineBagView;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "method 'onClick'");
    // The clicked view is kept so that unbind can remove its listener later.
    editInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_bag, "method 'onClick'");
    mineBagView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.mRecyclerView = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to target.
    editInfoView.setOnClickListener(null);
    editInfoView = null;
    mineBagView.setOnClickListener(null);
    mineBagView = null;

    this.target = null;
  }
}
