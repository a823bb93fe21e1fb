/*
 * Binds the title, the count text and the pull-to-refresh list of the hand list screen, looked up
 * by id from the given root view, and sets them back to null on unbind. Each lookup is required,
 * so a missing view or a wrong type fails when binding. Calling unbind twice throws
 * IllegalStateException because target is cleared after the first call.
 */
package com.zalvorio.vp.module.career.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class PokerHandListActivity_ViewBinding<T extends PokerHandListActivity> implements Unbinder {
    protected T target;

    public PokerHandListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.tv_tables = Utils.findRequiredViewAsType(source, R.id.tv_tables, "field 'tv_tables'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTitle = null;
        target.tv_tables = null;
        target.listView = null;

        this.target = null;
    }
}
