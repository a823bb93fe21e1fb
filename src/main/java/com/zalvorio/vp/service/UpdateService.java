/*
 * Downloads an update APK in the background, shows its progress in an ongoing notification, then
 * hands the file to the system installer and shuts the app down. onStart reads the UpdateInfo
 * extra and derives the final and temporary file paths. startDownload runs downloadFile on a
 * worker thread, which streams the response into the temp file and then renames it. The worker
 * never touches the UI; it reports to the main-thread handler with code 0 for progress ticks, 1
 * for success and 2 for failure. A self-reposting runnable checks the temp file size every 500 ms
 * to move the progress bar.
 */
package com.zalvorio.vp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import com.zalvorio.vp.R;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.core.net.codec.ChatSocketManager;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.mine.entity.UpdateInfo;
import com.zalvorio.vp.utils.HandlerUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateService extends Service {

    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Percentage from 0 to 100, written by both the worker thread and the handler; reaching 100
     * stops the progress polling.
     */
    private double progress = 0;
    private String downloadUrl;
    /**
     * Keeps a second download thread from starting; set in startDownload and cleared by the
     * handler when result code 1 or 2 arrives.
     */
    private boolean downloading = false;
    private String apkPath;
    /**
     * File the bytes are streamed into; it only becomes apkPath once the copy completes.
     */
    private String tempPath;
    private UpdateInfo updateInfo;
    /**
     * Response Content-Length, used as the divisor in updateProgress.
     */
    private int totalSize;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The single Notification object is created once here, changed by every later step and
        // re-posted under NOTIFY_ID.
        initNotification();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // The intent can be null when the system recreates the service; in that case nothing is
        // started.
        if (intent != null) {
            updateInfo = (UpdateInfo) intent.getSerializableExtra("updateInfo");

            downloadUrl = updateInfo.getUrl();

            // The file name is the last URL path segment: for a URL ending in
            // /files/app-release.apk, apkPath is StoragePaths.filePath + "app-release.apk" and
            // tempPath becomes the same path ending in "app-release.temp".
            apkPath = StoragePaths.filePath + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            // Every ".apk" occurrence is replaced; a name without ".apk" leaves tempPath equal to
            // apkPath.
            tempPath = apkPath.replace(".apk", ".temp");


            // A start request that arrives mid-download refreshes the fields but does not launch
            // another thread.
            if (!downloading) {
                startDownload();
            }
        }
    }

    /**
     * Fixed id, so each notify call replaces the same notification rather than adding a new one.
     */
    private final int NOTIFY_ID = 1990052301;

    private void initNotification() {
        Intent intent = new Intent();
        // The wrapped Intent has no target; setInstallIntent replaces contentIntent after a
        // successful download.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.icon = R.mipmap.login_logo;
        } else
            notification.icon = R.mipmap.login_logo;
        notification.tickerText = getString(R.string.process_download_wait);

        notification.when = System.currentTimeMillis();
        notification.contentView = new RemoteViews(getPackageName(), R.layout.view_download_notify);
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.process_download_wait) + progress + "%");
        // The bar stays indeterminate until the first updateProgress call makes it determinate.
        notification.contentView.setProgressBar(R.id.view_download_progress, 100, (int) progress, true);
        notification.contentIntent = pendingIntent;
        // The user cannot dismiss the notification while downloading; finish and error both switch
        // it to FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Set on the calling thread before the worker starts, so a second onStart right after sees
        // it.
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadFile(downloadUrl, apkPath);
            }
        }).start();
    }

    /**
     * Runs on the worker thread and reports only through handler messages: 1 after a complete copy
     * and rename, 2 on a non-200 response or any IOException. apkFile is the final name; the temp
     * file comes from the tempPath field.
     */
    public void downloadFile(String uri, String apkFile) {
        File apkFile2 = new File(tempPath);

        // The download directory is emptied first, so old APKs and leftover temp files are gone
        // before the new copy starts.
        if (!new File(StoragePaths.filePath).exists()) {
            new File(StoragePaths.filePath).mkdirs();
        }
        File[] files = new File(StoragePaths.filePath).listFiles();
        for (File file : files) {
            file.delete();
        }

        OutputStream outputStream = null;

        try {
            URL url = new URL(uri);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {//根据响应获取文件大小
                InputStream input = urlConnection.getInputStream();
                totalSize = urlConnection.getContentLength();
                LogUtils.debug("qf", "文件大小:" + totalSize);

                // Progress polling begins only once a 200 response is accepted.
                handler.postDelayed(progressRunnable, 500);

                apkFile2.createNewFile();
                outputStream = new FileOutputStream(apkFile2);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] bytes = new byte[1024];
                int temp;
                while ((temp = input.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, temp);
                }
                outputStream.flush();
                // Polling stops and progress is pinned to 100 before the rename; otherwise a tick
                // after the rename would read a temp file that no longer exists and report 0%.
                handler.removeCallbacks(progressRunnable);
                progress = 100f;
                // The final name only appears after the whole body is written, so a partial
                // download never sits under apkPath.
                apkFile2.renameTo(new File(apkFile));

                HandlerUtils.sendMessage(handler, 1);
            } else {
                HandlerUtils.sendMessage(handler, 2);
            }
        } catch (MalformedURLException e) {
            HandlerUtils.sendMessage(handler, 2);
        } catch (IOException e) {
            HandlerUtils.sendMessage(handler, 2);
        } finally {
            // Closes the output on every path, including after exceptions.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the main thread after message 1.
     */
    private void onDownloadFinish() {

        progress = 100f;

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView.setViewVisibility(R.id.view_download_txt_msg, View.VISIBLE);
        notification.contentView.setViewVisibility(R.id.view_download_progress, View.GONE);

        // Must come before notify so the re-posted notification opens the installer when tapped.
        setInstallIntent(apkPath);
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.hint_download_finish));
        notification.contentView.setTextViewText(R.id.view_download_txt_msg, getString(R.string.hint_download_finish_install));
        notificationManager.notify(NOTIFY_ID, notification);

        // The installer is also launched right away, without waiting for a tap.
        installApk(this, new File(apkPath));
    }

    // 安装应用
    public void installApk(Context context, File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context, "com.firegame.river.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            //执行的数据类型
            Uri apkUri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }

        context.startActivity(intent);

        LogUtils.debug("qf", "download finish =======current :" + progress);

        TApplication.firstLaunch = false;
        ChatSocketManager.getInstance().close();
        stopService(new Intent(this, SocketService.class));
        ActivityStack.getInstance().exitApp(UpdateService.this);
    }

    /**
     * Runs on the main thread after message 2. It stops polling, turns the notification into a
     * dismissible error message and shows a toast. Only when updateInfo's type is 1 does it also
     * tear down the socket and exit the app; otherwise the app keeps running.
     */
    private void onDownloadError() {
        handler.removeCallbacks(progressRunnable);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView.setViewVisibility(R.id.view_download_txt_msg, View.VISIBLE);
        notification.contentView.setViewVisibility(R.id.view_download_progress, View.GONE);
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.hint_download_error));
        notification.contentView.setTextViewText(R.id.view_download_txt_msg, getString(R.string.hint_download_error_check));
        notificationManager.notify(NOTIFY_ID, notification);
        LogUtils.debug("qf", "load error ++++");

        ToastUtils.showToast(this, "更新失败");

        if (updateInfo != null)
            if (updateInfo.getType() == 1) {
                TApplication.firstLaunch = false;
                ChatSocketManager.getInstance().close();
                stopService(new Intent(this, SocketService.class));
                ActivityStack.getInstance().exitApp(UpdateService.this);
            }
    }

    /**
     * Built without a Looper argument in a field initializer, so it binds to the thread that
     * constructs the service, the main thread; all notification updates go through it.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateProgress();
                    break;
                case 1:
                    // Clearing the flag lets the next start request begin a fresh download.
                    downloading = false;
                    onDownloadFinish();
                    break;
                case 2:
                    downloading = false;
                    onDownloadError();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Progress is the temp file's size over totalSize: 2,560,000 bytes of 5,120,000 gives 0.5 ×
     * 100 = 50.0, shown as "50%" with the bar at 50.
     */
    private void updateProgress() {
        File tFile = new File(tempPath);
        progress = tFile.length() * 1f / totalSize * 100f;

        notification.contentView.setTextViewText(R.id.view_download_txt_title,
                getString(R.string.process_download_wait) +
                        (int) progress + "%");
        notification.contentView.setProgressBar(R.id.view_download_progress, 100, (int) progress, false);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * Re-posts itself every 500 ms while progress is below 100; the 100 set in downloadFile ends
     * the chain even if a tick is already queued.
     */
    private final Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (progress < 100.0) {
                HandlerUtils.sendMessage(handler, 0);
                handler.postDelayed(progressRunnable, 500);
            }
        }
    };

    /**
     * Makes a tap on the notification open the installer for the downloaded file. If the file is
     * missing, the method returns and the earlier contentIntent stays.
     */
    private void setInstallIntent(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.firegame.river.fileprovider", file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notification.contentIntent = pendingIntent;
    }
}
