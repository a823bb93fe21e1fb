/*
 * Starts update flows from two screens. The launch screen switches its UI to the progress views
 * and both starts and binds the download service. The settings screen only posts a message to its
 * own update handler.
 */
package com.zalvorio.vp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalvorio.vp.R;
import com.zalvorio.vp.module.LaunchActivity;
import com.zalvorio.vp.module.mine.activity.SettingsActivity;
import com.zalvorio.vp.service.DownloadService;

/**
 * Starts the app update: the splash download through DownloadService, the settings prompt through
 * SettingsActivity's update handler.
 */
public class ApkUtils {

    /**
     * Starts DownloadService with the "updateInfo" extra and binds the splash's connection to it,
     * which hands over the progress listener and starts the download. The progress views are shown
     * and the skip/download buttons hidden.
     */
    public static void startDownload(LaunchActivity activity) {
        showView(activity, R.id.txt_download_progress, View.VISIBLE);
        showView(activity, R.id.pb_download, View.VISIBLE);
        showView(activity, R.id.txt_update_left, View.GONE);
        showView(activity, R.id.txt_update_right, View.GONE);

        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("updateInfo", activity.getUpdateInfo());
        // Started before binding, so the service keeps running if the connection is later unbound;
        // BIND_AUTO_CREATE also creates the service if it is not yet running.
        activity.startService(intent);
        activity.bindService(intent, activity.getDownloadConnection(), Context.BIND_AUTO_CREATE);
    }

    /** what -1 starts the size fetch, which then shows the update dialog. */
    public static void promptInstall(SettingsActivity activity) {
        // If the handler is null, HandlerUtils posts nothing.
        HandlerUtils.send(activity.getUpdateHandler(), -1);
    }

    /**
     * A view that is missing from the current layout is skipped rather than failing.
     */
    private static void showView(Activity activity, int id, int visibility) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
