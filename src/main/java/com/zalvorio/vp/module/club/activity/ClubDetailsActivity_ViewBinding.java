/*
 * Connects the activity's annotated view fields to the views in its layout. The constructor looks
 * up each id in source and casts it into the matching field. A missing view or wrong type fails
 * right away with an exception naming the field. unbind nulls those fields and drops target, so
 * the activity no longer holds references to the views.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClubDetailsActivity_ViewBinding<T extends ClubDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Fills all eleven bound fields before the activity uses any of them. It binds neither fragment
   * field.
   */
  public ClubDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", MsgTitleView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.cvHead = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cvHead'", CircleImageView.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    target.cvCommunityHead = Utils.findRequiredViewAsType(source, R.id.cv_community_head, "field 'cvCommunityHead'", CircleImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.btnAddOtherCommunity = Utils.findRequiredViewAsType(source, R.id.btn_add_other_community, "field 'btnAddOtherCommunity'", ImageView.class);
    target.mClubDetailsBottomLayout = Utils.findRequiredViewAsType(source, R.id.club_details_bottom_layout, "field 'mClubDetailsBottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.flContent = null;
    target.tvName = null;
    target.tvId = null;
    target.cvHead = null;
    target.tvCommunityName = null;
    target.cvCommunityHead = null;
    target.tvDes = null;
    target.btnSearch = null;
    target.btnAddOtherCommunity = null;
    target.mClubDetailsBottomLayout = null;

    this.target = null;
  }
}
