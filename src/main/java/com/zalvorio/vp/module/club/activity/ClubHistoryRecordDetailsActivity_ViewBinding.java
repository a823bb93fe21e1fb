/*
 * Binds the ten view fields of ClubHistoryRecordDetailsActivity by id when constructed and nulls
 * them in unbind, in the same order. findRequiredViewAsType fails, naming the field in its
 * message, if an id is absent from the inflated layout or the view has another class; for example,
 * removing tv_transaction_status from the layout would fail here even though the activity never
 * writes to it. unbind nulls target last, so a second call throws IllegalStateException instead of
 * clearing twice.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClubHistoryRecordDetailsActivity_ViewBinding<T extends ClubHistoryRecordDetailsActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled, until unbind clears it.
   */
  protected T target;

  public ClubHistoryRecordDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTransactionStatus = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status, "field 'tvTransactionStatus'", TextView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_transaction_id, "field 'tvTransactionId'", TextView.class);
    target.ivClubHeader = Utils.findRequiredViewAsType(source, R.id.iv_club_header, "field 'ivClubHeader'", CircleImageView.class);
    target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
    target.rlClubHead = Utils.findRequiredViewAsType(source, R.id.rl_club_head, "field 'rlClubHead'", RelativeLayout.class);
    // Bound as ListView to match the activity field; if the layout used an incompatible class,
    // this lookup would fail.
    target.lvOrderDetails = Utils.findRequiredViewAsType(source, R.id.lv_order_details, "field 'lvOrderDetails'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvAmount = null;
    target.tvTransactionStatus = null;
    target.tvItem = null;
    target.tvDate = null;
    target.tvTransactionId = null;
    target.ivClubHeader = null;
    target.tvClubName = null;
    target.rlClubHead = null;
    target.lvOrderDetails = null;

    this.target = null;
  }
}
