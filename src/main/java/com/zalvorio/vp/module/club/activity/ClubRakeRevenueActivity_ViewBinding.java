/*
 * Connects ClubRakeRevenueActivity's view fields to the views in an inflated layout and later
 * releases them. The constructor looks up each id in source and assigns the result to the matching
 * field of target. unbind sets those fields back to null and drops target, so it can succeed only
 * once. Fields that are not views, such as groupWallet or the adapter, are left alone.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ListViewForScrollView;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.NmuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClubRakeRevenueActivity_ViewBinding<T extends ClubRakeRevenueActivity> implements Unbinder {
  protected T target;

  public ClubRakeRevenueActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", MsgTitleView.class);
    target.ivClubHeader = Utils.findRequiredViewAsType(source, R.id.iv_club_header, "field 'ivClubHeader'", CircleImageView.class);
    target.rlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rlTransfer'", LinearLayout.class);
    // The divider field is declared as a plain View, so it is looked up without a type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rlWithdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'rlWithdraw'", LinearLayout.class);
    target.lvClubLatest = Utils.findRequiredViewAsType(source, R.id.lv_club_latest, "field 'lvClubLatest'", ListViewForScrollView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.rl_give = Utils.findRequiredViewAsType(source, R.id.rl_give, "field 'rl_give'", LinearLayout.class);
    target.numLayout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'numLayout'", NmuLayout.class);
    target.tvTranRecord = Utils.findRequiredViewAsType(source, R.id.tv_tran_record, "field 'tvTranRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.ivClubHeader = null;
    target.rlTransfer = null;
    target.view = null;
    target.rlWithdraw = null;
    target.lvClubLatest = null;
    target.tvAll = null;
    target.rl_give = null;
    target.numLayout = null;
    target.tvTranRecord = null;

    this.target = null;
  }
}
