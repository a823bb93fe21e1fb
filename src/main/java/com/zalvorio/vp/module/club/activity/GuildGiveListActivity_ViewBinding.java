/*
 * Connects the views of a GuildGiveListActivity layout to its fields and releases them again,
 * following the Butterknife Unbinder contract. The constructor finds each view under the source
 * view by resource id and stores it, typed, in the matching field of the target. unbind later
 * clears every one of those fields. The constructor must run before unbind, and unbind may run
 * only once because it also drops its own reference to the target.
 */
package com.zalvorio.vp.module.club.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.NmuLayout;
import com.zalvorio.vp.customview.SearchLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 会长赠送列表视图绑定
 */
public class GuildGiveListActivity_ViewBinding<T extends GuildGiveListActivity> implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    protected T target;

    public GuildGiveListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and to match the given class. The quoted field
        // name is used only in the error raised when either check fails.
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
        target.etSearchFriend = Utils.findRequiredViewAsType(source, R.id.et_search_friend, "field 'etSearchFriend'", SearchLayout.class);
        target.rvGuildGive = Utils.findRequiredViewAsType(source, R.id.rv_guild_give, "field 'rvGuildGive'", RecyclerView.class);
        target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
        target.txtNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'txtNoneTip'", TextView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
        target.numLayout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'numLayout'", NmuLayout.class);
        target.mIvHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_header_img, "field 'mIvHeaderImg'", ImageView.class);
        target.mIvFooterImg = Utils.findRequiredViewAsType(source, R.id.iv_footer_img, "field 'mIvFooterImg'", ImageView.class);
        target.mSmartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmartrefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTitle = null;
        target.etSearchFriend = null;
        target.rvGuildGive = null;
        target.ivNoneIcon = null;
        target.txtNoneTip = null;
        target.rlNoData = null;
        target.numLayout = null;
        target.mIvHeaderImg = null;
        target.mIvFooterImg = null;
        target.mSmartrefresh = null;

        this.target = null;
    }
}
