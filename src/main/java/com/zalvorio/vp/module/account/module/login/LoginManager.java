/*
 * Ends a session and returns to the login screen. logout and logoutAndRedirect both close the chat
 * socket, clear the stored userinfo string that isUserInfoEmpty checks, set the two TApplication
 * flags, and open LoginActivity while finishing the other activities. logout also stops
 * SocketService and navigates only when the app is in the foreground. resetTimers cancels the
 * static poll timer and task, then calls redirectIfLoggedOut.
 */
package com.zalvorio.vp.module.account.module.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.core.net.codec.ChatSocketManager;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.service.SocketService;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;

import java.util.Timer;
import java.util.TimerTask;

public class LoginManager {

    /**
     * Static, so the timer state is shared by every LoginManager instance; resetTimers cancels and
     * releases it.
     */
    private static Timer pollTimer;
    private static TimerTask pollTask;
    private static long lastPollTime = 0;

    public static boolean isUserInfoEmpty() {
        return TextUtils.isEmpty(SharedPrefs.getDefault().getString("userinfo", ""));
    }

    public static void clearUserInfo() {
        SharedPrefs.getDefault().putString2("userinfo", "");
    }

    public static void logout(boolean isMarquee) {
        TApplication.getInstance().setMarqueeVisible(isMarquee);
        TApplication.inGameFlag = true;
        TApplication.firstLaunch = false;
        ChatSocketManager.getInstance().close();
        clearUserInfo();
        Context context = ActivityStack.getInstance().getTopContext();
        context.stopService(new Intent(context, SocketService.class));
        // In the background, the user info is still cleared and the service stopped, but no
        // activity is started. redirectIfLoggedOut navigates only if the isMarquee value stored
        // above is true and LoginActivity is not already on top.
        if (TApplication.getInstance().isInForeground()) {
            IntentUtils.startActivity(ActivityStack.getInstance().getTopContext(), LoginActivity.class);
            ActivityStack.getInstance().finishOtherActivities();
        }
    }

    /**
     * 重定向到登录
     */
    public void redirectIfLoggedOut() {
        if (TApplication.getInstance().isMarqueeVisible() && !ActivityStack.getInstance().isLoginActivityTop()) {
            IntentUtils.startActivity(ActivityStack.getInstance().getTopContext(), LoginActivity.class);
            ActivityStack.getInstance().finishOtherActivities();
        }
    }

    public static void logoutAndRedirect() {
        TApplication.inGameFlag = true;
        TApplication.firstLaunch = false;
        ChatSocketManager.getInstance().close();
        // Unlike logout, this path starts LoginActivity before clearing userinfo, does not stop
        // SocketService and does not check the foreground state.
        IntentUtils.startActivity(ActivityStack.getInstance().getTopContext(), LoginActivity.class);
        clearUserInfo();
        ActivityStack.getInstance().finishOtherActivities();
    }

    public void setup(TApplication app, Context context) {
    }

    public void resetTimers() {
        lastPollTime = 0;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        redirectIfLoggedOut();
    }
}
