/*
 * Binds the activity's title view, tab strip, view pager and apply button, and sends clicks on the
 * apply button and the title's right text to onViewClick. The two clicked views are kept so unbind
 * can detach their listeners and clear the activity's fields.
 */
package com.zalvorio.vp.module.play.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;

public class GameSngDetailsActivity_ViewBinding<T extends GameSngDetailsActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can remove the click listener.
     */
    private View applyView;
    private View rightTitleView;

    public GameSngDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", RidPagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The apply button is both a bound field and a click source, so it is found once, then
        // cast.
        View view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClick'");
        target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", ImageButton.class);
        applyView = view;
        // A debouncing listener drops rapid repeat clicks before they reach onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        // The right title text is not stored on the activity; it is only wired for clicks.
        rightTitleView = Utils.findRequiredView(source, R.id.txt_title_right, "method 'onViewClick'");
        rightTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.vpIndicator = null;
        target.viewPager = null;
        target.tvApply = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        applyView.setOnClickListener(null);
        applyView = null;
        rightTitleView.setOnClickListener(null);
        rightTitleView = null;

        this.target = null;
    }
}
