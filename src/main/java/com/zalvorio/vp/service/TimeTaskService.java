/*
 * Logs the user out after a set time from the last startTimer call. Each start command reads
 * "time_out" from SharedPrefs, with 1200 as default, and restarts a Timer whose task compares the
 * seconds elapsed since startTime with that value. Once the value is exceeded, the task stops the
 * timer and posts to a main-thread Handler, which logs out only while activities exist and the app
 * is not exiting. The fields are static so that stopTimer can be called from anywhere and shares
 * state with the running task.
 */
package com.zalvorio.vp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.module.account.module.login.LoginManager;
import com.zalvorio.vp.utils.HandlerUtils;
import com.zalvorio.vp.utils.SharedPrefs;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimeTaskService extends Service {

    public static Timer timer = null;
    public static TimeoutTask timerTask = null;
    private static boolean cancelled = false;
    /**
     * The same value is the limit in seconds and the timer period in milliseconds: 1200 means a
     * check every 1.2 s and logout once more than 1200 s have passed.
     */
    public static long timeoutMillis;
    public static long startTime;
    private long defaultTimeout = 1200; //second

    public TimeTaskService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timeoutMillis = SharedPrefs.getDefault().getLong("time_out", defaultTimeout);
        startTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public void startTimer() {
        // Any earlier timer is cancelled first so that only one runs; restarting also resets
        // startTime, which extends the allowed time.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = new Timer();
        timerTask = new TimeoutTask();
        startTime = new Date().getTime();
        // Zero, as stopTimer leaves it, falls back to the default.
        if (timeoutMillis == 0)
            timeoutMillis = defaultTimeout;
        cancelled = false;
        // The first check runs after 1 ms, then repeats every timeoutMillis milliseconds.
        timer.schedule(timerTask, 1, timeoutMillis);
    }

    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timeoutMillis = 0;
        startTime = 0;
        cancelled = true;
    }

    /**
     * 定时任务
     */
    public class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            if (cancelled) {
                timer.cancel();
                timerTask.cancel();
            } else {
                Date currentTime = new Date(System.currentTimeMillis());
                Date lastStartTime = new Date(startTime);
                // Example: startTime 10,000 ms and now 1,215,000 ms give 1205 s, which exceeds
                // 1200 and triggers logout.
                long startToCurrent = (currentTime.getTime() - lastStartTime.getTime()) / 1000;
                if (timeoutMillis != 0 && startToCurrent > timeoutMillis) {
                    stopTimer();
                    HandlerUtils.sendEmptyMessage(handler, 0);
                }
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The logout is skipped when no activity is open or the app is already exiting.
            if (ActivityStack.getInstance().hasActivities() && !ActivityStack.getInstance().isExiting()) {
                // Idle for time_out seconds: log out; the login screen shows the time-out notice.
                SharedPrefs.getDefault().putBoolean2("time_log_out", true);
                LoginManager.logout(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

}
