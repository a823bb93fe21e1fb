/*
 * Base class for the app's fragments. onCreate inflates the content through getContentView, binds
 * ButterKnife to it and runs the setup hooks, but only when the fragment already has a host
 * activity. onCreateView hands back the cached rootView rather than inflating, so the same view
 * survives view recreation. A receiver registered on the host activity forwards the app's action
 * strings to onReceiveBroadcast. needsRefresh is raised whenever the fragment resumes or is shown.
 */
package com.zalvorio.vp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvorio.vp.Manifest;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.List;

/**
 * base fragment
 */
public abstract class BaseFragment extends com.trello.rxlifecycle2.components.support.RxFragment implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Not assigned in this class. It must be set, for example inside getContentView, before
     * onCreateView runs, because onCreateView reads it without a null check.
     */
    protected View rootView;

    protected BroadcastReceiver receiver;
    public IntentFilter intentFilter;

    public Context context;
    private Unbinder unbinder;
    /**
     * Set true on every resume and whenever the fragment is shown again; nothing in this class
     * clears it.
     */
    public boolean needsRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // With no host activity, nothing is bound or registered. onDestroy still unregisters
        // through getActivity(), so it assumes this branch ran.
        if (context != null) {
            // getContentView is called once here, and its result is the root that ButterKnife
            // binds against.
            unbinder = ButterKnife.bind(this, getContentView());
            onBeforeInit();
            initViews();
            initData();
            initEvents();
            registerMessageReceiver();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached rootView is detached from its old
        // container before being returned. Adding it while it is still attached throws
        // IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public int getColorRes(int colorId) {
        return getResources().getColor(colorId);
    }
    protected void onBeforeInit() {
        // do nothing
    }
    /**
     * 初始化控件事件监听
     */
    protected abstract void initEvents();

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化xml layout view
     */
    protected abstract View getContentView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected void buildReceiverFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalvorio.vp.receive.message");
        intentFilter.addAction("com.zalvorio.vp.send.message");
        intentFilter.addAction("com.zalvorio.vp.receive.update_group_add_message");
        intentFilter.addAction("com.zalvorio.vp.receive.update_group_info");
        intentFilter.addAction("com.zalvorio.vp.receive.update_group_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.update_club_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.update_notice_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.new_friend_msg");
        intentFilter.addAction("com.zalvorio.vp.exit_group");
        intentFilter.addAction("com.zalvorio.vp.exit_discuss_group");
        intentFilter.addAction("com.zalvorio.vp.update_group_member");
        intentFilter.addAction("com.zalvorio.vp.receive.add_discuss_group_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.update_discuss_group_info");
        intentFilter.addAction("com.zalvorio.vp.receive.delete_friend");
        intentFilter.addAction("com.zalvorio.vp.receive.add_friend");
        intentFilter.addAction("com.zalvorio.vp.authority.msg");
        intentFilter.addAction("com.zalvorio.vp.already_authority.msg");
        intentFilter.addAction("com.zalvorio.vp.deal.authority");
        intentFilter.addAction("com.zalvorio.vp.receive.agree_apply_friend");
        intentFilter.addAction("com.zalvorio.vp.modity_friend_markname");
        intentFilter.addAction("com.zalvorio.vp.remove_history");
        intentFilter.addAction("com.zalvorio.vp.remove_single_history");
        intentFilter.addAction("com.zalvorio.vp.group_not_exist");
        intentFilter.addAction("com.zalvorio.vp.beckicked_login");
        intentFilter.addAction("com.zalvorio.vp.send_game_msg");
        intentFilter.addAction("com.zalvorio.vp.authority.msg");
        intentFilter.addAction("com.zalvorio.vp.already_authority.msg");
        intentFilter.addAction("com.zalvorio.vp.remove_history");
        intentFilter.addAction("com.zalvorio.vp.sng_create_result");
        intentFilter.addAction("com.zalvorio.vp.sng_approve_result");
        intentFilter.addAction("com.zalvorio.vp.wallet.msg");
        intentFilter.addAction("com.zalvorio.vp.coins_update");
        intentFilter.addAction("com.zalvorio.vp.update_cashier_balance");
        intentFilter.addAction("com.zalvorio.vp.table_msg");
        intentFilter.addAction("com.zalvorio.vp.table_game_close_msg");
        intentFilter.addAction("com.zalvorio.vp.update_career_data_type");  // 更新战绩数据
        intentFilter.addAction("com.zalvorio.vp.system.msg");
        intentFilter.addAction("com.zalvorio.vp.logout.msg");
        // Priority 10 puts this receiver ahead of default-priority receivers when an ordered
        // broadcast is sent; normal broadcasts ignore it.
        intentFilter.setPriority(10);
    }

    /**
     * There is no null guard. Each call builds a fresh filter and registers a new receiver, and
     * only the newest one is kept in the field for onDestroy to unregister.
     */
    protected void registerMessageReceiver() {
        buildReceiverFilter();
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(context, intent);
            }
        };
        // Registered on the host activity, so it must be unregistered against the same host in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // No not-exported flag before Android 13: the app's signature permission keeps other apps' broadcasts out.
            getActivity().registerReceiver(receiver, intentFilter, Manifest.permission.INTERNAL_BROADCAST, null);
        }
    }

    @Override
    public void onDestroy() {
        // Must run while getActivity() still returns the host, and only after
        // registerMessageReceiver has run.
        getActivity().unregisterReceiver(receiver);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Hook for subclasses; the default ignores every broadcast.
     */
    protected void onReceiveBroadcast(Context context, Intent intent) {
        // do nothing
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires for show and hide transactions, so a fragment that is shown again
        // is marked for refresh without going through onResume.
        if (!hidden) needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        needsRefresh = true;
        // Only page start and end are reported here, under the class's simple name.
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}

    /**
     * Delegates to ViewHelper to show the empty-state layout for the given EmptyType.
     */
    public void setLayoutEmptyView(RelativeLayout layout, TextView tv_noData_tips, ImageView iv_noData_img, PullToRefreshBase.EmptyType emptyType){
        ViewHelper.getInstance().showEmptyView(layout,tv_noData_tips,iv_noData_img,emptyType);
    }
}
