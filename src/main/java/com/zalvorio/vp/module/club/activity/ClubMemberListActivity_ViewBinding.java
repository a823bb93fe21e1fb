/*
 * Binds the activity's view fields by finding each id in the given root view and casting it to the
 * field's type, then clears them on unbind. Utils.findRequiredViewAsType fails when an id is
 * missing or the view has another type, naming the quoted field in its message. unbind works once;
 * a second call throws IllegalStateException because target is already null.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.SearchLayout;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;

public class ClubMemberListActivity_ViewBinding<T extends com.zalvorio.vp.module.club.activity.ClubMemberListActivity>
        implements Unbinder {
    protected T target;

    /**
     * source must be the view tree that holds every id below, so this runs after the activity's
     * layout is in place.
     */
    public ClubMemberListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlMembersHead = Utils.findRequiredViewAsType(source, R.id.rl_members_head, "field 'rlMembersHead'",
                RelativeLayout.class);
        target.tvRenNum = Utils.findRequiredViewAsType(source, R.id.tv_new_leave, "field 'tvRenNum'", TextView.class);
        target.lvSearchMembers = Utils.findRequiredViewAsType(source, R.id.lv_search_members, "field 'lvSearchMembers'",
                PullToRefreshSwipeListView.class);
        target.titleMsg = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleMsg'", MsgTitleView.class);
        target.ivOrderBy = Utils.findRequiredViewAsType(source, R.id.iv_order_by, "field 'ivOrderBy'", ImageView.class);
        target.etSearchFriend = Utils.findRequiredViewAsType(source, R.id.et_search_friend, "field 'etSearchFriend'",
                SearchLayout.class);
        target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
        target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlMembersHead = null;
        target.tvRenNum = null;
        target.lvSearchMembers = null;
        target.titleMsg = null;
        target.ivOrderBy = null;
        target.etSearchFriend = null;
        target.ivNoneIcon = null;
        target.tvNoneTip = null;
        target.rlNoData = null;

        // Clearing target drops the reference to the activity and makes any later unbind throw.
        this.target = null;
    }
}
