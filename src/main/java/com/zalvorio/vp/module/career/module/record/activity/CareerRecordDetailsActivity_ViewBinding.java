/*
 * Binds and clears the radio group and title view fields of the record details activity. The
 * constructor looks up each view by id in the source view and fails if it is missing or has the
 * wrong type. unbind nulls both fields and may run only once.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

public class CareerRecordDetailsActivity_ViewBinding<T extends CareerRecordDetailsActivity> implements Unbinder {
    protected T target;

    public CareerRecordDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", MsgTitleView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rgTab = null;
        target.tvTitle = null;

        this.target = null;
    }
}
