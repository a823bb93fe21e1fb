/*
 * Looks up CareerRecordActivity's pager, title view and tab strip by ID when constructed and
 * stores them in its fields, failing if any view is missing or has the wrong type. unbind sets
 * those fields to null and forgets the target; calling it a second time throws
 * IllegalStateException.
 */
package com.zalvorio.vp.module.career.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;

public class CareerRecordActivity_ViewBinding<T extends CareerRecordActivity> implements Unbinder {
    protected T target;

    public CareerRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.vpCareerRecord = Utils.findRequiredViewAsType(source, R.id.vp_career_record, "field 'vpCareerRecord'", ViewPager.class);
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
        target.mainTablayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mainTablayout'", RidPagerSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpCareerRecord = null;
        target.viewTitle = null;
        target.mainTablayout = null;

        this.target = null;
    }
}
