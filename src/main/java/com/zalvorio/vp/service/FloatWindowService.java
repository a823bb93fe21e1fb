/*
 * Keeps FloatWindowManager running while the service lives. Each start command starts the manager
 * and installs a callback that shows the returned text in a ScreenShotPopup and schedules the
 * popup's dismissal; onDestroy stops the manager. The service cannot be bound.
 */
package com.zalvorio.vp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.zalvorio.vp.manager.FloatWindowManager;
import com.zalvorio.vp.utils.ScreenShotPopup;

public class FloatWindowService extends Service {

    private static WindowManager windowManager = null;
    private static String floatText;
    FloatWindowManager floatManager;
    private ScreenShotPopup floatHelper;


    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatManager = FloatWindowManager.getInstance(this);
        floatHelper = new ScreenShotPopup();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        floatManager.start();
        // The callback is replaced on every start command, so only the latest one receives
        // results.
        floatManager.setCallback(new FloatWindowManager.FloatWindowCallback() {
            @Override
            public void onResult(String data) {
                floatText = data;
                // The application context is passed because a Service has no activity window to
                // attach the popup to.
                floatHelper.showScreenShot(getApplicationContext(), floatText);
                floatHelper.dismissDelayed();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        floatManager.stop();
    }


}
