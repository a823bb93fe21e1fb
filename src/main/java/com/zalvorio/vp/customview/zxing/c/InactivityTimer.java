/*
 * Keeps a single delayed finish of the activity pending on the main looper. Each scan result
 * pushes it back, and close cancels it.
 */
package com.zalvorio.vp.customview.zxing.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan. It starts on creation; a scan result
 * starts it again and close() stops it.
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // The countdown starts as soon as the timer is built.
        onScanResult();
    }

    public void onScanResult() {
        // Removing before posting keeps at most one pending finish, so each call restarts the full
        // delay instead of adding a second timer.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void close() {
        handler.removeCallbacks(finishTask);
    }
}
