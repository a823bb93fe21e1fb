/*
 * Base class for the app's activities. onCreate registers the activity with ActivityStack and runs
 * a fixed series of setup hooks that subclasses fill in, and onDestroy undoes that work. A
 * broadcast receiver for the app's own action strings is registered once and forwards broadcasts
 * to onReceiveBroadcast. Resume and pause report the page to MobclickAgent under the class's
 * simple name. Touches outside a focused EditText hide the keyboard, and touches also stamp
 * TimeTaskService.startTime. Permission results go through EasyPermissions back to the empty
 * callbacks here.
 */
package com.zalvorio.vp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvorio.vp.Manifest;
import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.module.LaunchActivity;
import com.zalvorio.vp.service.TimeTaskService;
import com.zalvorio.vp.utils.StatusBarUtil;
import com.zalvorio.vp.utils.ViewHelper;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends RxActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks{

    public Context activity;
    /**
     * Null until registerMessageReceiver runs, and null again after onDestroy unregisters it. The
     * null check in registerMessageReceiver relies on this.
     */
    public BroadcastReceiver receiver;
    public IntentFilter intentFilter;
    private Unbinder unbinder;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before the launch check, so the removeActivity in onDestroy balances it on both
        // branches.
        ActivityStack.getInstance().addActivity(this);
        activity = this;

        // A LaunchActivity that is not the task root is finished at once, with no layout, binding
        // or receiver. The null checks on receiver and unbinder in onDestroy cover that case.
        if (this instanceof LaunchActivity && !isTaskRoot()) {
            finish();
        }else {
            // The layout must be set before ButterKnife.bind, which looks up views in it. The
            // receiver is registered only after initData, so onReceiveBroadcast never runs before
            // data setup.
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
            onViewBound();
            initViews();
            onInitListeners();
            setTransparentStatusBar();
            initData();
            registerMessageReceiver();
            onAfterInit();
        }

    }

    protected void onViewBound() {
        // do nothing
    }

    protected void onInitListeners() {
        // do nothing
    }

    protected int getColorCompat(final int resId) {
        // Context.getColor exists from API 23; older versions fall back to Resources.getColor.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? getColor(resId) : getResources().getColor(resId);
    }

    private void setTransparentStatusBar() {
        StatusBarUtil.setStatusBarColor(this, getColorCompat(R.color.transparent));
    }

    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 注册接收消息广播
     */
    protected void registerMessageReceiver() {
        // The guard makes repeated calls register at most one receiver. buildIntentFilter is
        // consulted only here, so a subclass that overrides it changes the actions before
        // registration.
        if (receiver == null) {
            buildIntentFilter();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(context, intent);
                }
            };
            // On Android 13 and later this flag keeps broadcasts from other apps out of the
            // receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // No not-exported flag before Android 13: the app's signature permission keeps other apps' broadcasts out.
                registerReceiver(receiver, intentFilter, Manifest.permission.INTERNAL_BROADCAST, null);
            }
        }
    }

    private void onAfterInit() {
        // do nothing
    }

    protected void buildIntentFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalvorio.vp.receive.message");
        intentFilter.addAction("com.zalvorio.vp.deal.authority");
        intentFilter.addAction("com.zalvorio.vp.receive.update_group_msg");
        intentFilter.addAction("com.zalvorio.vp.receive.update_club_msg");
        intentFilter.addAction("com.zalvorio.vp.modity_friend_markname");
        intentFilter.addAction("com.zalvorio.vp.modity_sign");
        intentFilter.addAction("com.zalvorio.vp.modity_nickname");
        intentFilter.addAction("com.zalvorio.vp.remove_group_member");
        intentFilter.addAction("com.zalvorio.vp.receive.delete_friend");
        intentFilter.addAction("com.zalvorio.vp.exit_group");
        intentFilter.addAction("com.zalvorio.vp.wallet.msg");
        intentFilter.addAction("com.zalvorio.vp.update_club_balance");
        intentFilter.addAction("com.zalvorio.vp.table_msg");
        intentFilter.addAction("com.zalvorio.vp.table_game_close_msg");
        intentFilter.addAction("com.zalvorio.vp.system.msg");
        intentFilter.addAction("com.zalvorio.vp.logout.msg");
    }

    /**
     * Hook for subclasses; the default takes no action for any broadcast.
     */
    protected void onReceiveBroadcast(Context context, Intent intent) {
        intent.getAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as the current one in ActivityStack each time it comes to the
        // foreground.
        ActivityStack.getInstance().setCurrentContext(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Page start here and page end in onPause use the same simple class name, so each subclass
        // is tracked as its own page.
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Checked because the finished LaunchActivity path never registers a receiver.
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
        LoadingDialog.dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().removeActivity(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press (repeat count 0) finishes with the custom exit
        // animation. The event still goes on to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            overridePendingTransition(R.anim.exit_enter,R.anim.exit_exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v.getWindowToken is reached only when isTouchOutsideEditText returned true, which
            // requires v to be non-null.
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // Unless ActivityStack reports timing paused, every dispatched touch event, not just
        // ACTION_DOWN, overwrites TimeTaskService.startTime with the current time.
        if (!ActivityStack.getInstance().isTimingPaused()) {
            TimeTaskService.startTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle in window coordinates. The strict comparisons count the border as outside. For an
     * EditText at (100, 200) sized 300 by 80, left=100, right=400, top=200 and bottom=280, so a
     * touch at (400, 240) gives ret=true.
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

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to the helper, which calls back onPermissionsGranted or onPermissionsDenied on this class.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void setListEmptyView(PullToRefreshSwipeListView listView, PullToRefreshBase.EmptyType emptyType){
        listView.setEmptyView(ViewHelper.getInstance().createEmptyView(emptyType));
    }

    public void setLayoutEmptyView(RelativeLayout layout, TextView tv_noData_tips, ImageView iv_noData_img, PullToRefreshBase.EmptyType emptyType){
        ViewHelper.getInstance().showEmptyView(layout,tv_noData_tips,iv_noData_img,emptyType);
    }

    /**
     * Empty defaults, so subclasses override only the permission outcomes they need.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}
}
