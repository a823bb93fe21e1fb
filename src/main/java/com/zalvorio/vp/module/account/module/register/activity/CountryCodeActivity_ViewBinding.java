/*
 * Connects CountryCodeActivity's four annotated view fields to views in the given source view and
 * clears them again on unbind.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.SideBar;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class CountryCodeActivity_ViewBinding<T extends CountryCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: Butter Knife throws if an id is absent or the view isn't of the
   * stated type, naming the field in the message.
   */
  public CountryCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", MsgTitleView.class);
    target.lvCountryCode = Utils.findRequiredViewAsType(source, R.id.lv_country_code, "field 'lvCountryCode'", PullToRefreshListView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SideBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.lvCountryCode = null;
    target.tvShow = null;
    target.sb = null;

    this.target = null;
  }
}
