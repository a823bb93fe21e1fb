/*
 * Butter Knife binding for MessageBoardDetailsActivity. The constructor looks up each annotated
 * view in source by ID, checks its type and assigns it to the activity's package-private fields,
 * and it routes clicks on the bottom table ID to onViewClicked. unbind reverses this by clearing
 * every field and that click listener, and the binding can be cleared only once.
 */
package com.zalvorio.vp.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.TitleView;

public class MessageBoardDetailsActivity_ViewBinding<T extends MessageBoardDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener set on it.
     */
    private View viewMsgBottomTv;

    public MessageBoardDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title,
                "field 'mViewTitle'", TitleView.class);
        target.mMsgTopRy = Utils.findRequiredViewAsType(source, R.id.msg_top_ry,
                "field 'mMsgTopRy'", RecyclerView.class);
        target.mMsgCentreRy = Utils.findRequiredViewAsType(source, R.id.msg_centre_ry,
                "field 'mMsgCentreRy'", RecyclerView.class);
        View view ;
        // Found once as a plain View because it serves both the mMsgBottomTv field and the click
        // binding; the description names both so a missing view reports each use.
        view = Utils.findRequiredView(source, R.id.msg_bottom_tv,
                "field 'mMsgBottomTv' and method 'onViewClicked'");
        target.mMsgBottomTv = Utils.castView(view, R.id.msg_bottom_tv,
                "field 'mMsgBottomTv'", TextView.class);
        viewMsgBottomTv = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked,
        // so a quick double tap does not copy twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mMsgTopTv1 = Utils.findRequiredViewAsType(source, R.id.msg_top_tv1,
                "field 'mMsgTopTv1'", TextView.class);
        target.mMsgTopTv2 = Utils.findRequiredViewAsType(source, R.id.msg_top_tv2,
                "field 'mMsgTopTv2'", TextView.class);
        target.mFlStaut = Utils.findRequiredViewAsType(source, R.id.fl_staut,
                "field 'mFlStaut'", FrameLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content,
                "field 'mLlContent'", LinearLayout.class);
        target.mLlServier = Utils.findRequiredViewAsType(source, R.id.ll_servier,
                "field 'mLlServier'", LinearLayout.class);
        target.mLlInsurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance,
                "field 'mLlInsurance'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mViewTitle = null;
        target.mMsgTopRy = null;
        target.mMsgCentreRy = null;
        target.mMsgBottomTv = null;
        target.mMsgTopTv1 = null;
        target.mMsgTopTv2 = null;
        target.mFlStaut = null;
        target.mLlContent = null;
        target.mLlServier = null;
        target.mLlInsurance = null;

        // Detaching the listener drops its reference to the activity along with the view itself.
        viewMsgBottomTv.setOnClickListener(null);
        viewMsgBottomTv = null;

        this.target = null;
    }
}
