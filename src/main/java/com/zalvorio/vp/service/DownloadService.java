/*
 * Downloads an update APK and then opens the system installer for it. onStartCommand must run
 * first: it reads the UpdateInfo and derives the final and temporary paths. A bound client then
 * calls DownloadBinder.startDownload, which shows a progress notification and runs downloadTask on
 * a new thread. That thread writes the temp file, posts progress to a main-thread Handler and to
 * the client callback, renames the file at end of stream and triggers the install; on an exception
 * it shows an error notification and exits the app. All steps share notification id 0.
 */
package com.zalvorio.vp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import com.zalvorio.vp.R;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.module.LaunchActivity;
import com.zalvorio.vp.module.mine.entity.UpdateInfo;
import com.zalvorio.vp.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service {
    private UpdateInfo updateInfo;
    /**
     * The service itself, used as the Context for FileProvider and for starting the installer.
     */
    private Context context = this;
    private String url;


    private boolean initialized = false;
    private NotificationManager notificationManager;
    private DownloadBinder binder ;
    private Thread downloadThread;
    private Notification notification;
    private String tempPath;
    private int downloadProgress;
    private String localPath;
    private NotificationManager downloadNotificationManager;
    /**
     * Receives whole-percent progress and the strings "finish" and "error".
     */
    private LaunchActivity.DownloadCallback progressListener;
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("qf","download service ondestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.debug("qf","downloadservice onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LogUtils.debug("qf","downloadservice onRebind");
    }

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null){
            updateInfo  = (UpdateInfo) intent.getSerializableExtra("updateInfo");
            url = updateInfo.getUrl();
            // A URL ending in /v2.apk gives StoragePaths.filePath + "v2.apk" as the final path and
            // "v2.temp" as the download target.
            localPath = StoragePaths.filePath + url.substring(url.lastIndexOf("/") + 1);
            tempPath = localPath.replace(".apk", ".temp");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void beginDownload() {
        // Reset so that the read loop runs again on a later download.
        downloadFinished = false;
        startDownloadThread();
    }
    public class DownloadBinder extends Binder {

        public void startDownload() {
            // Only one download thread runs at a time; calls while it is alive are ignored.
            if (downloadThread == null || !downloadThread.isAlive()) {
                downloadProgress = 0;
                showDownloadNotification();
                beginDownload();
            }
        }
        public void setProgressListener(LaunchActivity.DownloadCallback downloadCallback){
            progressListener = downloadCallback;
        }
    }

    /**
     * 显示下载条
     */
    private void showDownloadNotification() {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, LaunchActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        downloadNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            notification.icon = R.mipmap.login_logo;
        } else {
            notification.icon = R.mipmap.login_logo;
        }
        notification.tickerText = getString(R.string.process_download_wait);
        notification.when = System.currentTimeMillis();
        // Ongoing, so the user cannot swipe the progress notification away while downloading.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.contentView = new RemoteViews(getPackageName(), R.layout.view_download_notify);
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.process_download_wait)
                + downloadProgress + "%");
        // Starts as an indeterminate bar; progress updates switch it to determinate.
        notification.contentView.setProgressBar(R.id.view_download_progress, 100, downloadProgress, true);
        notification.contentIntent = pendingIntent;
        downloadNotificationManager.notify(0, notification);
    }

    /**
     * 下载线程
     */
    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private  boolean downloadFinished;
    /**
     * 用于改变下载进度的通知显示
     * @desc 更新下载进度通知
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 1 carries the percentage in arg1, 0 means the file is complete and ready to
            // install, -1 means the download failed, 2 only removes the notification.
            switch (msg.what) {
                case 1:
                    int tmp = msg.arg1;
                    // At 100 the notification is removed and the service stops itself; the install
                    // is started separately by message 0.
                    if (tmp < 100) {
                        RemoteViews views = notification.contentView;
                        views.setTextViewText(R.id.view_download_txt_title, getString(R.string.process_download_wait)+ tmp + "%");
                        views.setProgressBar(R.id.view_download_progress, 100, tmp, false);
                        notificationManager.notify(0, notification);
                    } else {
                        LogUtils.debug("qf","download complete");
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.cancel(0);
                        stopSelf();
                    }
                    break;
                case 0:
                    notificationManager.cancel(0);
                    installApk();
                    break;
                case -1:
                    showDownloadError();
                    break;
                case 2:
                    notificationManager.cancel(0);
                    break;
            }
        }
    };

    private void installApk() {
        File apkFile = new File(localPath);
        if(apkFile.exists()){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkUri = FileProvider.getUriForFile(context, "com.firegame.river.fileprovider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }else {
                Uri apkUri = Uri.fromFile(apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            progressListener.onStatus("finish");
        }
    }

    /**
     * Last percentage sent to the handler, so updates go out at most once per whole percent.
     */
    private int lastReportedProgress = 0;

    /**
     * 获取 -> 写入临时文件(1024B每次) -> 实时更新下载进度
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            URL myURL;
                File tempFile = new File(tempPath);
                if (!new File(StoragePaths.filePath).exists())
                    new File(StoragePaths.filePath).mkdirs();
                //删除原有apk文件
                File apkLists[] = new File(StoragePaths.filePath).listFiles();
                // Every file in the download directory is deleted, not only APKs, before the new
                // download starts.
                for (File f : apkLists) {
                    f.delete();
                }
                try {
                    myURL = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    int fileSize = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    int size = 0;
                    byte[] buf = new byte[1024];
                    tempFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(tempFile);
                    do {
                        int numRead = is.read(buf);
                        size += numRead;
                        // Example: 500,000 bytes read of 2,000,000 gives (500000 / 2000000) * 100
                        // = 25.
                        downloadProgress = (int) (((float) size / fileSize) * 100);
                        //用于改变通知条显示，1%时屏幕刷新一次
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = downloadProgress;
                        // With lastReportedProgress at 25, a value of 25 is skipped and 26 is
                        // sent, so the notification refreshes at most once per percent.
                        if (downloadProgress >= (lastReportedProgress + 1)) {
                            handler.sendMessage(msg);
                            lastReportedProgress = downloadProgress;
                            if (progressListener != null)
                                progressListener.onStatus((int) downloadProgress);
                        }
                        // End of stream: the temp file gets the final name and message 0 starts
                        // the install; the write below is skipped because there is no data.
                        if (numRead <= 0) {
                            // Writing to a temp name means an interrupted download never leaves a
                            // file at localPath.
                            tempFile.renameTo(new File(localPath));
                            handler.sendEmptyMessage(0);
                            downloadFinished = true;
                            break;
                        }
                        out.write(buf, 0, numRead);
                    } while (!downloadFinished);
                    out.close();
                    is.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    progressListener.onStatus("error");
                    handler.sendEmptyMessage(-1);
                } catch (IOException e) {
                    e.printStackTrace();
                    progressListener.onStatus("error");
                    handler.sendEmptyMessage(-1);
                }
            }
    };

    private void showDownloadError() {
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView.setViewVisibility(R.id.view_download_txt_msg, View.VISIBLE);
        notification.contentView.setViewVisibility(R.id.view_download_progress, View.GONE);
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.hint_download_error));
        notification.contentView.setTextViewText(R.id.view_download_txt_msg, getString(R.string.hint_download_error_check));
        downloadNotificationManager.notify(0, notification);

        LogUtils.debug("qf","download fail ");
        // A failed download closes the whole app through ActivityStack.
        ActivityStack.getInstance().exitApp(this);
    }
}
