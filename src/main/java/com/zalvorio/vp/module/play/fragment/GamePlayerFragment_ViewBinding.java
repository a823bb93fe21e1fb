/*
 * Butter Knife binding for GamePlayerFragment. The constructor resolves each bound id in the
 * fragment's inflated view and assigns it to the matching field. unbind nulls all of them and then
 * the target. That is why GamePlayerFragment null-checks lvContent and rlNoData in stopRefresh and
 * updateEmptyView.
 */
package com.zalvorio.vp.module.play.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class GamePlayerFragment_ViewBinding<T extends GamePlayerFragment> implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    protected T target;

    /**
     * Every id below must exist in source with the declared type; otherwise construction throws
     * and names the field.
     */
    public GamePlayerFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvGameRegister = Utils.findRequiredViewAsType(source, R.id.tv_game_register, "field 'tvGameRegister'", TextView.class);
        // Bound as PullToRefreshListView, the type whose refresh listener and onRefreshComplete
        // the fragment uses.
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
        target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
        target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
        target.mSngTitle = Utils.findRequiredViewAsType(source, R.id.sng_title, "field 'mSngTitle'", LinearLayout.class);
        target.mTvGameRegister1 = Utils.findRequiredViewAsType(source, R.id.tv_game_register1, "field 'mTvGameRegister1'", TextView.class);
        target.mLlGameRegister = Utils.findRequiredViewAsType(source, R.id.ll_game_register, "field 'mLlGameRegister'", LinearLayout.class);
        target.mTvGameRun = Utils.findRequiredViewAsType(source, R.id.tv_game_run, "field 'mTvGameRun'", TextView.class);
        target.mLlGameRun = Utils.findRequiredViewAsType(source, R.id.ll_game_run, "field 'mLlGameRun'", LinearLayout.class);
        target.mMttTitle = Utils.findRequiredViewAsType(source, R.id.mtt_title, "field 'mMttTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGameRegister = null;
        target.lvContent = null;
        target.rlNoData = null;
        target.ivNoneIcon = null;
        target.tvNoneTip = null;
        target.mSngTitle = null;
        target.mTvGameRegister1 = null;
        target.mLlGameRegister = null;
        target.mTvGameRun = null;
        target.mLlGameRun = null;
        target.mMttTitle = null;

        // Set last so that a failure partway through the cleanup cannot mark the binding as
        // cleared.
        this.target = null;
    }
}
