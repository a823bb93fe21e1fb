/*
 * Connects GuildGiveAtivity's annotated view fields to views found under a source view, and clears
 * them again in unbind, in the form ButterKnife's Unbinder expects. Binding runs once in the
 * constructor; unbind reverses it.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuildGiveAtivity_ViewBinding<T extends GuildGiveAtivity> implements Unbinder {
  protected T target;

  public GuildGiveAtivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that exception's message.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", ClearEditText.class);
    target.tvClubBalance = Utils.findRequiredViewAsType(source, R.id.tv_club_balance, "field 'tvClubBalance'", TextView.class);
    target.rlTransferBalance = Utils.findRequiredViewAsType(source, R.id.rl_transfer_balance, "field 'rlTransferBalance'", RelativeLayout.class);
    target.tvAmountErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_amount_error_tip, "field 'tvAmountErrorTip'", TextView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind works only once. The target is cleared at the end, so a second call hits the
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null drops the activity's references to its views. The fields are the
    // same ones the constructor set.
    target.viewTitle = null;
    target.etAmount = null;
    target.tvClubBalance = null;
    target.rlTransferBalance = null;
    target.tvAmountErrorTip = null;
    target.btnDone = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvId = null;

    this.target = null;
  }
}
