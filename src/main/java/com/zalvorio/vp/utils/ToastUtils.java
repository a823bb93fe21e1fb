/*
 * Shows short toasts from any thread. Every public entry funnels into one private show, which
 * makes the Toast directly when called on the main thread and otherwise posts the same work to a
 * handler on the main looper.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Some callers are on worker threads, so the toast is always shown on the main thread.
 */
public class ToastUtils {

    /**
     * Built on the main looper, so posted runnables run there whatever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastResource(Context context, int resId) {
        // The resource is resolved here, so a null context must be caught before getString.
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showQuickToast(Context context, int resId) {
        showToastResource(context, resId);
    }

    private static void show(Context context, final String text, final int duration) {
        if (context == null) {
            return;
        }
        // The application context outlives the caller, which matters when the toast is posted and
        // shown later.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, duration).show();
                }
            });
        }
    }
}
