/*
 * Fetches a club's banner list through GroupApi and shows it in a RecyclerView. When the result is
 * empty or the request fails, a no-data layout takes the list's place. initViews builds the
 * adapter over the shared banners list and wires the SmartRefreshLayout, whose pull-down calls
 * loadData. initData then attaches the item click that opens a banner's link. loadData is the
 * single load path for pull-down, resume and pager visibility: it shows a loading dialog, and its
 * callback ends the refresh, hides the dialog and either refills banners in place or switches to
 * the error state.
 */
package com.zalvorio.vp.module.club.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.WebViewActivity;
import com.zalvorio.vp.module.club.adapter.ActionBannerAdapter;
import com.zalvorio.vp.module.club.entity.ActionBean;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.utils.IntentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the club's banner list, refreshed by pull-down, on every resume and whenever a pager shows
 * the page; an empty or failed load swaps the list for the no-data layout.
 */
public class ActionFragment extends BaseFragment {
    @BindView(R.id.msg_title)
    MsgTitleView msgTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView txtNoneTip;
    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Its drawable is cast to AnimationDrawable when the header moves and when it finishes, so the
     * layout must give this view an animation-list drawable.
     */
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    /**
     * The list handed to the adapter in initViews; each load clears and refills this same list,
     * rather than replacing it, before notifying the adapter.
     */
    List<ActionBean.BannersBean> banners = new ArrayList<>();
    private ActionBannerAdapter adapter;

    /**
     * Replaced by a new GroupApi on every loadData call.
     */
    private GroupApi actionRequest;

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_action, null);
        return rootView;
    }

    @Override
    protected void initData() {

        // adapter is only created in initViews, so that must run before this call or it fails on
        // null. The click position indexes banners directly, since the adapter was built over that
        // list.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", banners.get(position).getHref());
                bundle.putString("web_title", banners.get(position).getTitle());
                // Tapping a banner whose href is null or empty does nothing, and the bundle built
                // above is dropped.
                if (!TextUtils.isEmpty(banners.get(position).getHref())) {
                    IntentUtils.startActivity(context, WebViewActivity.class, bundle);
                }
            }
        });
    }


    @Override
    protected void initEvents() {
        msgTitle.setTitle("活动");
    }

    @Override
    public void initViews() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ActionBannerAdapter(banners);
        rv.setAdapter(adapter);
        //Header、Footer 状态改变监听
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Dragging calls this repeatedly; start() on an animation that is already running
                // does not reset it, so the image keeps spinning until onHeaderFinish stops it.
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_refresh.getDrawable();
                animationDrawable.start();

            }

            @Override
            public void onHeaderReleased(RefreshHeader refreshLayout, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader refreshLayout, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader refreshLayout, boolean success) {
                // Stops the animation started in onHeaderMoving whether the refresh succeeded or
                // failed.
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_refresh.getDrawable();
                animationDrawable.stop();
            }

            @Override
            public void onFooterMoving(RefreshFooter refreshFooter, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter refreshLayout, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter refreshLayout, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter refreshLayout, boolean success) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reuses the same load as resume; both callback paths call
                // finishRefresh, which closes the header.
                loadData();

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when a pager shows the resumed page; the first load comes from onResume, once
        // the views are bound.
        if (isVisibleToUser && isResumed()) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a network load and shows the loading dialog, including when returning
        // from a banner's web page.
        loadData();
    }

    private void loadData() {
        // The dialog is tied to the host activity and is dismissed in both onSuccess and onError.
        LoadingDialog.showLoading(getActivity());
        actionRequest = new GroupApi();


        // data[0] of a successful reply is read as the banner list.
        actionRequest.getActivityList(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                refreshLayout.finishRefresh();
                List<ActionBean.BannersBean> bannersBeans = (List<ActionBean.BannersBean>) data[0];
                LoadingDialog.dismissLoading();
                // Clearing and then adding keeps the list the adapter holds. With an empty reply,
                // banners ends up empty and updateEmptyView shows the no-data layout.
                banners.clear();
                banners.addAll(bannersBeans);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                refreshLayout.finishRefresh();
                // Any error code empties and hides the list; only some codes change the tip text
                // and icon.
                showErrorState(code);
            }
        });
    }

    /**
     * 数据为空的时候显示页面
     */
    private void updateEmptyView() {
        // rlNoData is set to null when the bindings are cleared, so a reply that arrives after
        // that skips the view changes here.
        if (rlNoData != null) {
            if (banners.size() == 0) {
                rv.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                // On the empty path the list is hidden; the non-empty path shows it again.
                setLayoutEmptyView(rlNoData, txtNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_DATA);
            } else {
                rlNoData.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showErrorState(int status) {
        rlNoData.setVisibility(View.VISIBLE);
        banners.clear();
        adapter.notifyDataSetChanged();
        rv.setVisibility(View.GONE);
        // Codes 201, 1002 and 1003 switch the tip and icon to the no-network pair. Any other code
        // leaves whatever tip and icon the layout showed before, for example the no-data ones set
        // by an earlier empty result.
        switch (status) {
            case 201:
            case 1002:
            case 1003:
                txtNoneTip.setText(R.string.empty_no_network);
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                break;
        }
    }
}
