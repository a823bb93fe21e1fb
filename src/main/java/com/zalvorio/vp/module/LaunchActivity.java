/*
 * Runs the launch screen: a one-second fade-in and a server update check start together, and the
 * flow continues only when both have produced a value. The result is kept in updateInfo, then the
 * storage permission is checked or requested, and handleUpdateInfo either shows the update panel
 * or moves on to the guide or login screen. During a download, downloadConnection passes
 * progressCallback to DownloadService, and the callback forwards each status through
 * progressHandler so the main thread updates the progress text and bar. The back key is swallowed
 * for as long as this screen is shown.
 */
package com.zalvorio.vp.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.account.module.login.LoginLinks;
import com.zalvorio.vp.module.mine.entity.UpdateInfo;
import com.zalvorio.vp.service.DownloadService;
import com.zalvorio.vp.utils.ApkUtils;
import com.zalvorio.vp.utils.AppDirUtils;
import com.zalvorio.vp.utils.AppVersion;
import com.zalvorio.vp.utils.HandlerUtils;
import com.zalvorio.vp.utils.LocaleUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.List;

public class LaunchActivity extends BaseActivity {

    private RelativeLayout rlLaunch;
    private RelativeLayout rlUpdate;

    private TextView tvUpdateSize;
    private TextView tvUpdateDesc;
    private TextView tvUpdateLeft;
    private TextView tvUpdateRight;
    private TextView tvTip;
    private TextView tvWelcome;
    private TextView tvDownloadProgress;

    private ProgressBar pbDownload;

    private AlphaAnimation fadeAnimation;

    /**
     * Built in initData and combined in onAfterInit. Both are created with Observable.create, so
     * nothing runs until zip subscribes.
     */
    private io.reactivex.Observable<Boolean> splashObservable;
    private io.reactivex.Observable<UpdateInfo> updateObservable;
    /**
     * Set from the zipped result on the main thread and null until then. getUpdateInfo hands it to
     * the download.
     */
    private UpdateInfo updateInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_layout;
    }

    @Override
    protected void onViewBound() {
        rlLaunch = (RelativeLayout) findViewById(R.id.rl_launch);
        rlUpdate = (RelativeLayout) findViewById(R.id.rl_update);

        tvUpdateSize = (TextView) findViewById(R.id.txt_update_size);
        tvUpdateDesc = (TextView) findViewById(R.id.txt_update_desc);
        tvUpdateLeft = (TextView) findViewById(R.id.txt_update_left);
        tvUpdateRight = (TextView) findViewById(R.id.txt_update_right);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvWelcome = (TextView) findViewById(R.id.tv_welcome);
        tvDownloadProgress = (TextView) findViewById(R.id.txt_download_progress);

        pbDownload = (ProgressBar) findViewById(R.id.pb_download);

        // The update panel and download progress start hidden. showUpdateDialog reveals the panel
        // only when a newer version is reported.
        rlUpdate.setVisibility(View.GONE);
        tvDownloadProgress.setVisibility(View.GONE);
        pbDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {

        if (!LocaleUtils.isLocale(this, LocaleUtils.getLanguageSetting())) {
            LocaleUtils.applyCurrentLocale(this);

            this.onCreate(null);
        }
    }

    @Override
    protected void initData() {
        splashObservable = setTransparentStatusBar();
        updateObservable = createUpdateObservable(this);

        onAfterInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TApplication.networkReady = false;

        if (null != fadeAnimation) {
            fadeAnimation.cancel();
        }

        if (progressCallback != null) {
            progressCallback = null;
        }
    }

    //制作启动页面渐变的效果
    private io.reactivex.Observable<Boolean> setTransparentStatusBar() {
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
                // Fades rlLaunch from 10% to full opacity over 1000 ms and keeps the final state.
                // The emitter fires only in onAnimationEnd, so the zip below waits at least this
                // long even if the update check answers sooner.
                fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
                fadeAnimation.setDuration(1000);
                fadeAnimation.setFillAfter(true);
                fadeAnimation.start();

                fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    //动画结束后发送结果
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        emitter.onNext(Boolean.valueOf(true));
                        emitter.onComplete();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                rlLaunch.setAnimation(fadeAnimation);
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //请求后台数据
    private io.reactivex.Observable<UpdateInfo> createUpdateObservable(final RxActivity activity) {

        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<UpdateInfo>() {

            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<UpdateInfo> emitter) throws Exception {

                // Either callback emits exactly one value and then completes, so zip always
                // receives one UpdateInfo. On error the message is toasted and a new empty
                // UpdateInfo is emitted instead of the server's answer.
                ModelFactory.getMineModel().checkUpdate(activity, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... t) {
                        emitter.onNext((UpdateInfo) t[0]);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast(LaunchActivity.this, msg);
                        emitter.onNext(new UpdateInfo());
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //处理请求后台数据
    private void onAfterInit() {

        // zip pairs the first item of each source and emits once both exist. Only the UpdateInfo
        // is kept; the Boolean just marks that the fade finished. For example, a check answering
        // after 300 ms still waits for the 1000 ms animation. Each source has its own subscribeOn
        // on the main thread, which takes precedence over the io scheduler set here, so the
        // animation and the request both start on the main thread. bindToLifecycle ends the
        // subscription with the activity's lifecycle.
        io.reactivex.Observable.zip(splashObservable, updateObservable, new io.reactivex.functions.BiFunction<Boolean, UpdateInfo, Object>() {

            @Override
            public Object apply(Boolean aBoolean, UpdateInfo aResultData) throws Exception {
                return aResultData;
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new io.reactivex.Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        // Permission handling runs before the links are saved. When the permission
                        // is already held, that call can already have navigated away by the time
                        // saveLinks runs.
                        updateInfo = (UpdateInfo) value;

                        checkStoragePermission();

                        //保存分享链接
                        LoginLinks.saveLinks(updateInfo.getFriendshipLink());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the combined chain skips the permission and update steps
                        // and goes straight to the guide or login screen.
                        navigateNext();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //显示强制，非强制升级的弹窗
    private void showUpdateDialog(UpdateInfo modeler) {
        // Only a server version code greater than the installed one shows the panel. Equal or
        // lower codes go straight on.
        if (modeler.getNew_version() > AppVersion.getVersionCode()) {

            tvTip.setVisibility(View.GONE);
            tvWelcome.setVisibility(View.GONE);

            // Type 1 is a forced update: both buttons are hidden so it cannot be skipped. The
            // download starts at once, with the progress text preset to 0%.
            if (modeler.getType() == 1) {
                rlUpdate.setVisibility(View.VISIBLE);
                tvUpdateLeft.setVisibility(View.GONE);
                tvUpdateRight.setVisibility(View.GONE);

                tvDownloadProgress.setVisibility(View.GONE);

                tvDownloadProgress.setText(getString(R.string.download_progress) + "0%");

                pbDownload.setVisibility(View.GONE);

                ApkUtils.startDownload(this);
            } else {
                // For any other type, the description shows the new version number and the user
                // chooses. The left button continues without updating, and the right one starts
                // the download.
                tvUpdateDesc.setText(getString(R.string.update_desc) + " " + modeler.getNew_version());

                rlUpdate.setVisibility(View.VISIBLE);
                tvUpdateLeft.setVisibility(View.VISIBLE);
                tvUpdateRight.setVisibility(View.VISIBLE);

                tvUpdateLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        navigateNext();
                    }
                });

                tvUpdateRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ApkUtils.startDownload(LaunchActivity.this);
                    }
                });
            }
        } else {
            navigateNext();
        }
    }

    //核对应用是否第一次运行
    private void navigateNext() {
        // The stored code defaults to 0, so a fresh install always has a higher version code and
        // sees the guide. Example: stored 5 and installed 6 shows the guide once more, while
        // stored 6 and installed 6 goes to login with an empty bundle.
        SharedPrefs sp = SharedPrefs.getDefault();
        int version = sp.getInt("version", 0);

        //第一次运行应用
        if (AppVersion.getVersionCode() > version) {
            IntentUtils.switchToActivity(this, GuideActivity.class);
        } else {
            IntentUtils.switchToActivity(this, LoginActivity.class, createEmptyBundle());
        }
    }

    private Bundle createEmptyBundle() {
        return new Bundle();
    }

    /** Read by ApkUtils.startDownload, which starts DownloadService with it. */
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    /** Bound by ApkUtils.startDownload; it hands the progress listener to the service. */
    public ServiceConnection getDownloadConnection() {
        return downloadConnection;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot close this screen. Other keys get the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }


    ServiceConnection downloadConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast requires the bound service to return a DownloadBinder. The listener is set
            // before startDownload so that status reports from this download reach
            // progressCallback.
            DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) binder;

            LogUtils.log("qf", "bind download service connected");

            downloadBinder.setProgressListener(progressCallback);
            //启动下载
            downloadBinder.startDownload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //下载回调接口
    private DownloadCallback progressCallback = new DownloadCallback() {

        @Override
        public void onStatus(Object object) {
            // The status is the string "finish", the string "error", or otherwise a progress
            // integer; any other object type would fail the int cast. "finish" closes this screen
            // directly, while error and progress go through the handler.
            if ("finish".equals(object)) {
                finish();
            } else if ("error".equals(object)) {
                HandlerUtils.send(progressHandler, -1);
            } else {
                int progress = (int) object;
                HandlerUtils.send(progressHandler, 2, progress);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case -1:
                    tvDownloadProgress.setText(getString(R.string.download_error));

                    pbDownload.setProgress(0);
                    //下载失败弹出显示
                    ToastUtils.showToastResource(LaunchActivity.this, R.string.download_error);

                    finish();
                    break;
                case 2:
                    int progress = (int) msg.obj;

                    // For a progress of 45 the text becomes the progress label followed by 45%.
                    // From 100 on it is replaced by the completion label.
                    tvDownloadProgress.setText(getString(R.string.download_progress) + progress + "%");
                    pbDownload.setProgress(progress);

                    if (progress >= 100) {
                        tvDownloadProgress.setText(getString(R.string.download_complete));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Implemented by progressCallback. The flag is either a status string or a progress integer,
     * as its onStatus handles them.
     */
    public interface DownloadCallback {
        void onStatus(Object flag);
    }

    private void checkStoragePermission() {
        // When the permission is already held, the folders are created and the update is handled
        // right away. Otherwise onPermissionsGranted or onPermissionsDenied below continues the flow.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //创建App所需的文件夹
            AppDirUtils.createAppDirs();

            handleUpdateInfo();
        } else {
            //请求权限
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.permission_read), 18,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    /**
     * Granted and denied both continue to handleUpdateInfo, so refusing storage never blocks the
     * launch. Only the folder creation is skipped on denial.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        AppDirUtils.createAppDirs();

        handleUpdateInfo();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        handleUpdateInfo();
    }

    private void handleUpdateInfo() {
        // A null updateInfo, or one whose download URL is null or empty, skips the update panel
        // entirely, even when a newer version number is present.
        if (updateInfo != null) {
            if (TextUtils.isEmpty(updateInfo.getUrl())) {
                navigateNext();
            } else {
                showUpdateDialog(updateInfo);
            }
        } else {
            navigateNext();
        }
    }
}
