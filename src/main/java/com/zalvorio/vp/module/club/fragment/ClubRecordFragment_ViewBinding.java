/*
 * Fills ClubRecordFragment's five view fields from the inflated layout and later sets them to
 * null. Each lookup throws if its id is missing or the view has another type. After unbind,
 * rlNoData is null, so the fragment's updateEmptyView skips its view work.
 */
package com.zalvorio.vp.module.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class ClubRecordFragment_ViewBinding<T extends ClubRecordFragment> implements Unbinder {
    protected T target;

    public ClubRecordFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lvRecordData = Utils.findRequiredViewAsType(source, R.id.lv_record_data, "field 'lvRecordData'", PullToRefreshListView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
        target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
        target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because target is set to null as the last step below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvRecordData = null;
        target.rlNoData = null;
        target.ivNoneIcon = null;
        target.tvNoneTip = null;
        target.tvTotal = null;

        this.target = null;
    }
}
