/*
 * Base class for activities built on the support FragmentActivity, with the same skeleton as
 * BaseActivity. It covers ActivityStack registration, hook-based setup in onCreate, a receiver
 * whose broadcasts go to onReceiveBroadcast, keyboard hiding on outside touches and
 * EasyPermissions forwarding. Unlike BaseActivity, it has no launch-activity check and calls
 * onInitListeners before initViews. It also registers its receiver on every onCreate, always
 * stamps TimeTaskService.startTime on touch, and reports only the session, not page names, to
 * MobclickAgent.
 */
package com.zalvorio.vp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvorio.vp.Manifest;
import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.service.TimeTaskService;
import com.zalvorio.vp.utils.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseFragmentActivity extends RxFragmentActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Set on each onCreate by registerMessageReceiver and unregistered in onDestroy without a null
     * check, so the two calls must stay paired.
     */
    public BroadcastReceiver receiver;
    public IntentFilter intentFilter;
    public Context activity;
    private Unbinder unbinder;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that its font handling applies to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().addActivity(this);

        activity = this;

        // setContentView must come before ButterKnife.bind, which looks up views in the inflated
        // layout.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        onBeforeInit();
        // Listeners are hooked up before initViews, so code here can use bound views but not
        // anything that initViews sets up.
        onInitListeners();
        initViews();
        initData();
        setTransparentStatusBar();
        // Registered after initData, so no broadcast reaches onReceiveBroadcast before data setup
        // has run.
        registerMessageReceiver();
        afterCreate();
    }

    private void afterCreate() {
        // do nothing
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity as current in ActivityStack whenever it returns to the foreground.
        ActivityStack.getInstance().setCurrentContext(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected abstract int getLayoutId();

    protected void onBeforeInit() {
        // do nothing
    }

    protected void onInitListeners() {
        // do nothing
    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    protected void setTransparentStatusBar() {
        // Protected, so subclasses can replace the transparent status bar. It uses
        // Resources.getColor directly on every API level.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }
    protected void buildIntentFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalvorio.vp.receive.message");
        intentFilter.addAction("com.zalvorio.vp.exit_group");
        intentFilter.addAction("com.zalvorio.vp.exit_discuss_group");
        intentFilter.addAction("com.zalvorio.vp.beckicked_login");
        intentFilter.addAction("com.zalvorio.vp.receive.update_group_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.update_club_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.update_notice_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.new_friend_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.update_discuss_group_info");
        intentFilter.addAction("com.zalvorio.vp.receive.update_group_info");
        intentFilter.addAction("com.zalvorio.vp.receive.delete_friend");
        intentFilter.addAction("com.zalvorio.vp.receive.add_friend");
        intentFilter.addAction("com.zalvorio.vp.send_game_msg");
        intentFilter.addAction("com.zalvorio.vp.authority.msg");
        intentFilter.addAction("com.zalvorio.vp.already_authority.msg");
        intentFilter.addAction("com.zalvorio.vp.remove_history");
        intentFilter.addAction("com.zalvorio.vp.need_update_member");
        intentFilter.addAction("com.zalvorio.vp.sng_create_result");
        intentFilter.addAction("com.zalvorio.vp.sng_approve_result");
        intentFilter.addAction("com.zalvorio.vp.receive.new_friend_club_msg");
        intentFilter.addAction("com.zalvorio.vp.mtt_approve_result");
        intentFilter.addAction("com.zalvorio.vp.discover.msg");
        intentFilter.addAction("com.zalvorio.vp.discover.addmsg");
        intentFilter.addAction("com.zalvorio.vp.update_group_member");
        intentFilter.addAction("com.zalvorio.vp.mtt_close_game"); // mtt 关闭游戏通知
        intentFilter.addAction("com.zalvorio.vp.wallet.msg");
        intentFilter.addAction("com.zalvorio.vp.table_msg");
        intentFilter.addAction("com.zalvorio.vp.table_game_close_msg");
        intentFilter.addAction("com.zalvorio.vp.system.msg");
        intentFilter.addAction("com.zalvorio.vp.logout.msg");
        // Priority 10 ranks this receiver ahead of default-priority receivers, for ordered
        // broadcasts only.
        intentFilter.setPriority(10);
    }

    /**
     * Called once per onCreate. The filter is rebuilt each time, so an override of
     * buildIntentFilter changes the actions that are registered.
     */
    protected void registerMessageReceiver() {
        buildIntentFilter();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(context, intent);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // No not-exported flag before Android 13: the app's signature permission keeps other apps' broadcasts out.
            registerReceiver(receiver, intentFilter, Manifest.permission.INTERNAL_BROADCAST, null);
        }
    }

    /**
     * Hook for subclasses; the default takes no action for any broadcast, including
     * update_group_msg.
     */
    protected void onReceiveBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zalvorio.vp.receive.update_group_msg".equals(action)) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy. receiver is non-null here because onCreate always
        // registers it.
        unregisterReceiver(receiver);
        super.onDestroy();
        LoadingDialog.dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty defaults for subclasses to override.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // Reached only when isTouchOutsideEditText returned true, which requires v to be a
                // non-null EditText.
                hideKeyboard(v.getWindowToken());
            }
        }
        // Runs for every dispatched event, moves and lifts included, with no pause check.
        TimeTaskService.startTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch is outside its window bounds;
     * edges count as outside. A field at left=20, top=500, 200 wide and 60 high spans x 20 to 220
     * and y 500 to 560, so a touch at (120, 600) returns true.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // Touch inside EditText
            } else {
                // Touch outside EditText
                ret = true;
            }
        }
        return ret;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, in which case the keyboard is left as it is.
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
