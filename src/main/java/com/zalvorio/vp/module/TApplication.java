/*
 * Runs once per process to start the third-party SDKs, fonts, the LiteOrm database, JPush, the
 * saved locale and the marquee popup, and holds static state that other classes read: the user and
 * server info parsed lazily from the stored "userinfo" JSON, a friend map cached from FriendDao,
 * and several flags. onCreate registers two activity lifecycle listeners. One applies the locale
 * to each new activity and counts started activities, starting TimeTaskService on entering the
 * foreground and stopping it on leaving. The other binds a fresh MarqueeDialog to each resumed
 * activity, and the MarqueeController listener feeds queued text to that dialog.
 */
package com.zalvorio.vp.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.mob.MobSDK;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.bean.ServerBean;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.core.AppStatus;
import com.zalvorio.vp.customview.JointBitmapView;
import com.zalvorio.vp.customview.marquee.MarqueeController;
import com.zalvorio.vp.customview.marquee.MarqueeDialog;
import com.zalvorio.vp.customview.marquee.MarqueeHolder;
import com.zalvorio.vp.customview.marquee.MarqueeListener;
import com.zalvorio.vp.module.account.LoginInfoParser;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.account.module.register.activity.CountryCodeActivity;
import com.zalvorio.vp.module.account.module.register.activity.ForgotEmailPasswordActivity;
import com.zalvorio.vp.module.account.module.register.activity.SetOrResetPasswordActivity;
import com.zalvorio.vp.module.account.module.register.activity.StartMainActivity;
import com.zalvorio.vp.module.account.module.register.activity.UpdataUserInfoActivity;
import com.zalvorio.vp.module.mine.data.FriendDao;
import com.zalvorio.vp.module.mine.entity.FriendBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.module.play.entity.GameConfigBean;
import com.zalvorio.vp.service.TimeTaskService;
import com.zalvorio.vp.utils.DisplayUtils;
import com.zalvorio.vp.utils.LocaleUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class TApplication extends Application {

    public static boolean firstEnter = true;

    public static boolean inGameFlag = false;

    /** Set while the chat socket is wanted: a closed session then reconnects. */
    public static boolean firstLaunch = false;

    /** Debug builds skip the automatic chat reconnect. */
    public static boolean debugFlag = false;

    /**
     * Set in onCreate; getInstance falls back to the application context from AppStatus while it
     * is still null.
     */
    private static TApplication instance;

    /**
     * Assigned first in onCreate so the later setup steps, saveJointBitmap and the service start
     * and stop calls can use it.
     */
    public static Context appContext;
    public static ServerBean serverInfo;
    public static ArrayList<GameConfigBean> gameConfigs;
    /**
     * Filled with serverInfo by getCurrentUser or getServerInfo, which hand the stored "userinfo"
     * JSON to LoginInfoParser; it stays null when that preference is empty or not valid JSON.
     */
    public static UserBean currentUser;
    public static boolean loginFlag = false;
    /**
     * Cache of the friend table; it is loaded on first use and replaced only by reloadFriendsMap.
     */
    public static HashMap<String, FriendBean> friendsMap;
    public static Class<?> activityClass;

    private String pendingUrl;
    private String pendingTitle;

    private MarqueeDialog marqueeWindow;      //跑马灯Dialog window
    private Activity marqueeActivity;
    private boolean marqueeEnabled = true;

    /**
     * The tracking listener raises and lowers this together with startedActivityCount, and this
     * one decides the foreground and background changes.
     */
    public int activeActivityCount = 0;

    private int startedActivityCount = 0;
    private long startTime = 0L;

    public static boolean sessionFlag;

    public static int launchCount = 0;

    private boolean marqueeVisible = false;
    /**
     * True from the first onText until the controller calls onStop; a resumed page shows the
     * dialog only while it is set.
     */
    private boolean marqueeActive = false;

    public static boolean networkReady = false;

    public static boolean needRefresh = false;

    /**liteorm*/
    public static LiteOrm liteOrm;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        instance = this;
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

        // Facebook
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        // 友盟统计
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        com.umeng.analytics.MobclickAgent.setDebugMode(true);
        com.umeng.analytics.MobclickAgent.setCatchUncaughtExceptions(true);

        //字体应用
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/tahoma.ttf")//
                .setFontAttrId(R.attr.fontPath)//
                .build());

        DisplayUtils.init(this);

        StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(localBuilder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            localBuilder.detectFileUriExposure();
        }

        //bugly收集应用崩溃日志
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);
        // Clears the "in_game" flag at every process start, so a flag left behind by a killed game
        // session cannot keep the marquee hidden; onText and shouldShowMarquee both read it.
        SharedPrefs.getDefault().putBoolean2("in_game", false);

        initLiteOrm();

        // 启动监听App页面在前台的定时器
        registerActivityTracking();

        initJPush();

        //全局的字体设置
        com.zalvorio.vp.utils.FontUtils2.setFontFromAsset(this, "SANS_SERIF", "fonts/CenturyGothic.TTF");

        //兼容7.0获取系统语言地区的问题
        String language = "";
        Locale locale = null;
        // From API 24 the configuration holds a locale list and its first entry is used; older
        // versions only offer the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = this.getResources().getConfiguration().getLocales().get(0);
            language = locale.getLanguage();
        } else {
            locale = this.getResources().getConfiguration().locale;
            language = locale.getLanguage();
        }
        Log.i("TApplication", "able : " + locale.getLanguage());
        // 当前语言的为印尼语 兼容问题
        LogUtils.log("TApplication = ", "language =" + LocaleUtils.getLanguageSetting());

        // 第一次安装应用切系统语言为印尼语 LocaleUtils获取的语言地区还未初始化
        if ("in".equals(language)) {
            LocaleUtils.saveLanguageSetting(3);
        }

        // Runs after the possible save above so the application context picks up the stored
        // setting; each activity gets the same call in onActivityCreated.
        LocaleUtils.applyCurrentLocale(this);

        // Goes last so its lifecycle listener is registered after the tracking one, and both then
        // run for every activity.
        initMarquee();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);     // 初始化 JPush
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public boolean isMarqueeEnabled() {
        return marqueeEnabled;
    }

    public void setMarqueeEnabled(boolean marqueeEnabled) {
        this.marqueeEnabled = marqueeEnabled;
    }

    public String getPendingTitle() {
        return pendingTitle;
    }

    public void setPendingTitle(String pendingTitle) {
        this.pendingTitle = pendingTitle;
    }

    /**
     * Parses the stored JSON only while currentUser is null, so it returns the cached user after
     * the first successful parse and null when nothing is stored.
     */
    public static UserBean getCurrentUser() {
        if (currentUser == null) {
            String accountJStr = SharedPrefs.getDefault().getString("userinfo", "");
            if (!TextUtils.isEmpty(accountJStr)){
                parseUserInfo(accountJStr);
            }
        }
        return currentUser;
    }

    /**
     * Uses the same parse as getCurrentUser, so whichever of the two runs first fills both
     * statics.
     */
    public static ServerBean getServerInfo(){
        if (serverInfo == null) {
            String accountJStr = SharedPrefs.getDefault().getString("userinfo", "");
            if (!TextUtils.isEmpty(accountJStr)){
                parseUserInfo(accountJStr);
            }
        }
        return serverInfo;
    }

    /**
     * A JSON error is printed and swallowed, which leaves the statics as they were and makes the
     * callers return null.
     */
    private static void parseUserInfo(String accountJStr){
        try {
            JSONObject accountObj = new JSONObject(accountJStr);
            LoginInfoParser.applyLoginData(accountObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded by the code that runs next.
        MultiDex.install(this);
    }

    /**
     * Hits the database only on the first call; later changes to the friend table stay unseen
     * until reloadFriendsMap runs.
     */
    public static HashMap<String, FriendBean> getFriendsMap() {
        if (friendsMap == null) {
            friendsMap = new FriendDao().getAllFriends();
        }
        return friendsMap;
    }

    public static HashMap<String, FriendBean> reloadFriendsMap() {
        friendsMap = new FriendDao().getAllFriends();
        return friendsMap;
    }

    /**
     * Returns "" for an id that is not in the map, so callers never get null for an unknown
     * friend.
     */
    public static String getFriendMark(String friendId) {
        FriendBean friendBean = getFriendsMap().get(friendId);
        if (friendBean != null) {
            return friendBean.getMark();
        } else {
            return "";
        }
    }

    /**
     * Changes only the cached bean and never calls FriendDao; an id that is not in the map is
     * ignored.
     */
    public static void updateFriendInfo(String friendId,
                                        String mark, String desc) {
        FriendBean friendBean = getFriendsMap().get(friendId);
        if (friendBean != null) {
            friendBean.setMark(mark);
            friendBean.setDesc(desc);
        }
    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    public boolean isInForeground() {
        boolean ret = false;
        if (startedActivityCount >= 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Uses JointBitmapView to join the screenshot with the bottom image from resources, writes the
     * result under StoragePaths.imgPath with the current millisecond time as its name, and returns
     * that path. Exceptions are printed and swallowed.
     */
    public String saveJointBitmap(Bitmap mainBitmap) {
        Bitmap bottomBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.shot_screen_bottom);
        JointBitmapView jointBitmapView = new JointBitmapView(appContext, mainBitmap, bottomBitmap);
        Bitmap jointBitmap = jointBitmapView.getJointBitmap();
        String filePath = "";
        try {
            filePath = StoragePaths.imgPath + System.currentTimeMillis() + ".jpg";
            FileOutputStream fos = new FileOutputStream(filePath);
            if (fos != null) {
                jointBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }
    /**
     * The null check means a second call reuses the existing instance; with dbVersion 1 and no
     * update listener there is no schema migration.
     */
    private void initLiteOrm() {
        if(liteOrm == null){
            // 配置数据库
            DataBaseConfig config = new DataBaseConfig(getApplicationContext(), "v-poker.db");
            config.debugged = true;      // 开启调试模式(打印SQL错误信息)
            config.dbVersion = 1;        // 数据库版本号(升级数据库会用到)
            config.onUpdateListener = null;
            // 开启(建议仅启动单个实例)
            liteOrm = LiteOrm.newSingleInstance(config);
        }
    }

    public static void setActivityClass(Class<?> cls) {
        activityClass = cls;
    }

    private void registerActivityTracking() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LocaleUtils.applyCurrentLocale(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The zero check comes before the increment, so only the first started activity
                // counts as entering the foreground. For example, when A starts the count goes
                // from 0 to 1 and the service starts; when A opens B, B starts first (1 to 2) and
                // A then stops (2 to 1), so nothing toggles.
                startedActivityCount++;
                if (activeActivityCount == 0) {     //进入前台
                    // The service is started only when AppStatus is not ready or not active;
                    // otherwise this transition is left alone.
                    if (!AppStatus.getInstance().isReady() || !AppStatus.getInstance().isActive()) {
                        startTimeService(appContext);
                    }
                }
                activeActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                activeActivityCount--;
                // Reaching 0 after the decrement means no activity is started any more, so the app
                // has gone to the background.
                if (activeActivityCount == 0) {     //进入后台
                    if (!AppStatus.getInstance().isReady() || !AppStatus.getInstance().isActive()) {
                        stopTimeService(appContext);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }

    private void startTimeService(Context context) {
        Intent timeService = new Intent(context, TimeTaskService.class);
        context.startService(timeService);
    }

    private void stopTimeService(Context context) {
        Intent timeService = new Intent(context, TimeTaskService.class);
        context.stopService(timeService);
    }

    /**
     * 初始化跑马灯
     */
    private void initMarquee() {
        // Creates the holder singleton before the controller can start sending it text.
        MarqueeHolder.getInstance();
        //以回调的方式去告诉页面展示跑马灯弹窗
        MarqueeController.getInstance().setListener(new MarqueeListener<String>() {
            @Override
            public void onText(String message) {
                // Each message is queued here and also passed to the holder. The dialog is shown
                // only if a dialog exists, an activity is current and that page allows the
                // marquee.
                marqueeActive = true;       //正在跑马灯
                marqueeQueue.add(message);
                MarqueeHolder.getInstance().addText(message);
                boolean isPlaying = SharedPrefs.getDefault().getBoolean("in_game", false);     //如果是在游戏中，是不会有跑马灯效果的
                if (marqueeWindow != null && !isPlaying && marqueeActivity != null
                        && shouldShowMarquee(marqueeActivity)) {
                    marqueeWindow.applyWindowParams();
                }
            }

            @Override
            public void onStart() {
                // Removes the oldest queued message when a run starts; the size check keeps
                // remove(0) from throwing when the queue is empty.
                if (marqueeQueue.size() > 0) {
                    marqueeQueue.remove(0);
                }
            }

            @Override
            public void onStop() {
                // Ends the run by clearing the flag and the holder text and hiding the dialog, so
                // later resumed pages will not show it.
                marqueeActive = false;
                MarqueeHolder.getInstance().clearText();
                if (marqueeWindow != null) {
                    marqueeWindow.dismiss();
                }
            }
        });

        // 每个页面恢复时重新创建跑马灯弹窗，并判断是否展示
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A dialog belongs to one activity's window, so the old one is dismissed and
                // cancelled before a new one is built for the resumed page.
                if (marqueeWindow != null) {
                    marqueeWindow.dismiss();
                    marqueeWindow.cancel();
                }

                marqueeWindow = new MarqueeDialog(activity);
                marqueeActivity = activity;

                boolean flag = shouldShowMarquee(activity);
                // Shows the dialog again on the new page only if a run is still going and text is
                // queued.
                if (marqueeActive && marqueeQueue.size() > 0 && flag) {
                    marqueeWindow.applyWindowParams();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The next page resumes before the previous one stops. When A opens B,
                // marqueeActivity becomes B and then A stops; A is not B, so the reference to B is
                // kept.
                if (activity == marqueeActivity) {
                    marqueeActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 排除会影响页面的样式的弹窗的页面
     * 比如启动页面
     * @param activity
     * @return
     */
    private boolean shouldShowMarquee(Activity activity) {
        // Returns false while "in_game" is set or for the listed start, login, registration and
        // game pages, so the popup never covers them.
        boolean isPlaying = SharedPrefs.getDefault().getBoolean("in_game", false);
        if(isPlaying || activity instanceof AppActivity
                || activity instanceof CountryCodeActivity
                || activity instanceof ForgotEmailPasswordActivity
                || activity instanceof LaunchActivity
                || activity instanceof LoginActivity
                || activity instanceof SetOrResetPasswordActivity
                || activity instanceof StartMainActivity
                || activity instanceof UpdataUserInfoActivity

        ){
            return false;
        }
        return true;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }

    /**
     * Double-checked lazy lookup for callers that run before onCreate has assigned the instance.
     */
    public static TApplication getInstance() {
        if (instance == null) {
            synchronized (TApplication.class) {
                if (instance == null)
                    instance = (TApplication) AppStatus.getInstance().getContext().getApplicationContext();

            }
        }
        return instance;
    }


    public boolean isMarqueeVisible() {
        return marqueeVisible;
    }

    public void setMarqueeVisible(boolean marqueeVisible) {
        this.marqueeVisible = marqueeVisible;
    }

    /**
     * Queue of marquee messages still pending: onText appends, onStart drops the head, and
     * onActivityResumed checks its size.
     */
    private List<String> marqueeQueue = new ArrayList<>();
}
