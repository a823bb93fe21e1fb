/*
 * A single app-wide watcher that, once started, is told of any change under external images and
 * then queries the newest image by date added. That image is reported only if its path contains
 * "screenshot" in any case, it was added within the last ten seconds, and its path differs from
 * the last one reported. So repeated notifications for one file produce a single callback. start
 * and stop keep at most one observer registered and do nothing when called twice.
 */
package com.zalvorio.vp.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zalvorio.vp.utils.LogUtils;

/**
 * Watches the media store for new screenshots and reports each new screenshot file path.
 */
public class FloatWindowManager {

    public interface FloatWindowCallback {
        /** data is the file path of the new screenshot. */
        void onResult(String data);
    }

    /** Only images added this recently count as a fresh screenshot. */
    private static final long MAX_AGE_SECONDS = 10;

    private static FloatWindowManager instance;

    private final Context context;
    private FloatWindowCallback callback;
    private ContentObserver observer;
    private String lastPath;

    private FloatWindowManager(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever they
     * pass.
     */
    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }

    public void setCallback(FloatWindowCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (observer != null) {
            return;
        }
        // Notifications arrive on the main looper, so checkLatest and the callback run on the main
        // thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
        // Passing true also reports changes to URIs below the images collection.
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatest() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // DATE_ADDED is in seconds, so the clock is divided down to match. Example: added at
            // 1000, now 1012, age 12 is over 10, so the image is ignored.
            long now = System.currentTimeMillis() / 1000;
            if (path == null || path.equals(lastPath) || now - added > MAX_AGE_SECONDS
                    || !path.toLowerCase().contains("screenshot")) {
                return;
            }
            // Recorded before the callback, so a later notification for the same file is dropped.
            lastPath = path;
            if (callback != null) {
                callback.onResult(path);
            }
        } catch (Exception e) {
            // Any failure in the query or the callback is logged and that change is skipped.
            LogUtils.error("FloatWindowManager", "query failed: " + e);
        }
    }
}
