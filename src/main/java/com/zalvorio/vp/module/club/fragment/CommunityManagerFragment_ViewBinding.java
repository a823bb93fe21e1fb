/*
 * Binds CommunityManagerFragment's three view fields and routes clicks on five entry views to its
 * onViewClicked. Each clickable view is looked up as required, kept in its own field, and given a
 * DebouncingOnClickListener whose doClick forwards the tapped view, so onViewClicked can branch on
 * its id. unbind nulls the fields, removes each stored listener, drops the stored views, and then
 * clears target. Calling unbind twice throws.
 */
package com.zalvorio.vp.module.club.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.NmuLayout;
import com.ruffian.library.RTextView;

public class CommunityManagerFragment_ViewBinding<T extends CommunityManagerFragment> implements Unbinder {
    protected T target;

    /**
     * The five clickable views are kept only so unbind can detach their listeners; the fragment
     * itself needs just their ids.
     */
    private View revenueButton;
    private View kfButton;
    private View noticeButton;
    private View memberButton;
    private View infoButton;

    public CommunityManagerFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.numLayout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'numLayout'", NmuLayout.class);
        target.rl_kefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rl_kefu'", RTextView.class);
        // One local is reused for every lookup; the field assigned after each lookup keeps the
        // reference.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_revenue_manager, "method 'onViewClicked'");
        revenueButton = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap opens one screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kf, "method 'onViewClicked'");
        kfButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notice_manager, "method 'onViewClicked'");
        noticeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_member_manager, "method 'onViewClicked'");
        memberButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info_manager, "method 'onViewClicked'");
        infoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNum = null;
        target.numLayout = null;
        target.rl_kefu = null;

        // The listeners capture the constructor's target, not this.target, so nulling this.target
        // alone would not stop them. Removing each listener is what keeps a click after unbind
        // from reaching the fragment.
        this.revenueButton.setOnClickListener(null);
        this.revenueButton = null;
        this.kfButton.setOnClickListener(null);
        this.kfButton = null;
        this.noticeButton.setOnClickListener(null);
        this.noticeButton = null;
        this.memberButton.setOnClickListener(null);
        this.memberButton = null;
        this.infoButton.setOnClickListener(null);
        this.infoButton = null;

        this.target = null;
    }
}
