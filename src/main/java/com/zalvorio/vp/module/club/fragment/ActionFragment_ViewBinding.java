/*
 * Connects ActionFragment's seven view fields to the views of its inflated layout, and clears them
 * again. The constructor looks up each id under source and assigns the cast view to the matching
 * field on target. findRequiredViewAsType throws if an id is missing or the view has the wrong
 * type, and the quoted field name goes into the message. unbind sets every field back to null,
 * which the fragment's null check on rlNoData relies on. A second unbind throws because target is
 * already cleared.
 */
package com.zalvorio.vp.module.club.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionFragment_ViewBinding<T extends ActionFragment> implements Unbinder {
    protected T target;

    public ActionFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", MsgTitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
        target.txtNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'txtNoneTip'", TextView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.msgTitle = null;
        target.rv = null;
        target.ivNoneIcon = null;
        target.txtNoneTip = null;
        target.rlNoData = null;
        target.refreshLayout = null;
        target.iv_refresh = null;

        this.target = null;
    }
}
