/*
 * Connects CardCollectionActivity's four annotated view fields to their views in the given layout
 * when constructed, looking each up by its R.id value. Each lookup fails with an error naming the
 * field if the view is missing or of another type. unbind nulls those fields and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.zalvorio.vp.module.career.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;

public class CardCollectionActivity_ViewBinding<T extends CardCollectionActivity> implements Unbinder {
    protected T target;

    public CardCollectionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.tv_tables = Utils.findRequiredViewAsType(source, R.id.tv_tables, "field 'tv_tables'", TextView.class);
        target.cardCollectionTabs = Utils.findRequiredViewAsType(source, R.id.cardCollection_tabs, "field 'cardCollectionTabs'", RidPagerSlidingTabStrip.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTitle = null;
        target.tv_tables = null;
        target.cardCollectionTabs = null;
        target.vp = null;

        this.target = null;
    }
}
