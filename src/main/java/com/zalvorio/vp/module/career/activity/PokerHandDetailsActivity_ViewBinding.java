/*
 * Binds the two views the details screen needs, looked up by id from the given root view, and
 * clears them again on unbind. Each lookup is required, so a missing id or a wrong view type fails
 * at construction. Calling unbind a second time throws IllegalStateException because target is
 * cleared at the end of the first call.
 */
package com.zalvorio.vp.module.career.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ProgressWebView;
import com.zalvorio.vp.customview.TitleView;

public class PokerHandDetailsActivity_ViewBinding<T extends PokerHandDetailsActivity> implements Unbinder {
    protected T target;

    public PokerHandDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.progressWebView = Utils.findRequiredViewAsType(source, R.id.progress_web_view, "field 'progressWebView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTitle = null;
        target.progressWebView = null;

        this.target = null;
    }
}
