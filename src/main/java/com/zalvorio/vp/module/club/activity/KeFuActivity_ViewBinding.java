/*
 * Binds the single title view of a KeFuActivity layout to its viewTitle field and clears it again
 * on unbind, which throws if called a second time.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

public class KeFuActivity_ViewBinding <T extends KeFuActivity> implements Unbinder {
    protected T target;

    public KeFuActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTitle = null;

        this.target = null;
    }
}
