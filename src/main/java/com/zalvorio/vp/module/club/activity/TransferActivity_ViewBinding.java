/*
 * Connects the views of a TransferActivity layout to its fields and releases them, per the
 * Butterknife Unbinder contract. The constructor finds each required view under the source view by
 * id, checks its class and assigns it to the target field. unbind then sets every one of those
 * fields to null and forgets the target, so calling it twice throws IllegalStateException.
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

public class TransferActivity_ViewBinding<T extends TransferActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind, and unbind relies on it being null afterwards to
     * reject a second call.
     */
    protected T target;

    public TransferActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MsgTitleView.class);
        // The amount field is typed as ClearEditText. A view of another class under et_amount
        // fails binding with an error naming etAmount.
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", ClearEditText.class);
        target.tvClubBalance = Utils.findRequiredViewAsType(source, R.id.tv_club_balance, "field 'tvClubBalance'", TextView.class);
        target.tvWithdrawAll = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", ImageView.class);
        target.tvAmountErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_amount_error_tip, "field 'tvAmountErrorTip'", TextView.class);
        target.rlTransferBalance = Utils.findRequiredViewAsType(source, R.id.rl_transfer_balance, "field 'rlTransferBalance'", RelativeLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.cvIcon = Utils.findRequiredViewAsType(source, R.id.cv_icon, "field 'cvIcon'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field bound in the constructor is cleared here, so the activity no longer holds
        // references to its views.
        target.titleView = null;
        target.etAmount = null;
        target.tvClubBalance = null;
        target.tvWithdrawAll = null;
        target.btnDone = null;
        target.tvAmountErrorTip = null;
        target.rlTransferBalance = null;
        target.tvDes = null;
        target.tvName = null;
        target.tvId = null;
        target.cvIcon = null;

        this.target = null;
    }
}
