/*
 * Keeps a process-wide list of activities in the order they registered, plus the context last
 * recorded on resume. Lookups walk from the end of the list and skip entries that are finishing or
 * destroyed. So stale references, such as entries never removed, count neither as the top nor in
 * size. The finish methods loop over a copy, because an activity may remove itself from the list
 * while the loop runs. exitApp finishes and clears everything, then kills the process.
 */
package com.zalvorio.vp.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.module.login.LoginActivity;

import org.cocos2dx.lua.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one activity registry: the base activities add themselves in onCreate and remove
 * themselves in onDestroy. The last entry is the top of the stack.
 */
public class ActivityStack {

    private static ActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();
    private Context currentContext;
    /**
     * Set by exitApp and cleared whenever an activity is added.
     */
    private boolean exiting = false;
    private boolean timingPaused = false;

    private ActivityStack() {
    }

    /**
     * Synchronized, so threads racing to create the first instance all get the same one.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // LoginActivity and LaunchActivity re-run onCreate, so one activity is kept only once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
        exiting = false;
    }

    public void removeActivity(Activity activity) {
        // Also clears the recorded context when it is the removed activity, so getTopContext
        // cannot return it through that path.
        activities.remove(activity);
        if (currentContext == activity) {
            currentContext = null;
        }
    }

    public void remove(Activity activity) {
        removeActivity(activity);
    }

    /** Recorded in onResume; getTopContext prefers it. */
    public void setCurrentContext(Context context) {
        currentContext = context;
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The topmost activity that is neither finishing nor destroyed, or null. */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (isAlive(activity)) {
                return activity;
            }
        }
        return null;
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    /** Never null: the resumed activity, else the top one, else the application context. */
    public Context getTopContext() {
        // A recorded activity that is finishing or destroyed falls through to the list. A recorded
        // context that is not an activity is returned as is.
        if (currentContext instanceof Activity) {
            if (isAlive((Activity) currentContext)) {
                return currentContext;
            }
        } else if (currentContext != null) {
            return currentContext;
        }
        Activity top = getTopActivity();
        // Falls back to the application context only when no live activity remains.
        return top != null ? top : TApplication.appContext;
    }

    /** The live activity right below the top one, or null. */
    public Activity getPreviousActivity() {
        boolean topSeen = false;
        // Example: with A, B, C registered and C finishing, B is the top and A the previous, since
        // dead entries are skipped before either is counted.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (isAlive(activity)) {
                if (topSeen) {
                    return activity;
                }
                topSeen = true;
            }
        }
        return null;
    }

    /** Live activities only: ExitGameDialog adds itself and is never removed. */
    public int size() {
        int count = 0;
        for (Activity activity : activities) {
            if (isAlive(activity)) {
                count++;
            }
        }
        return count;
    }

    public boolean hasActivities() {
        return size() > 0;
    }

    public boolean isExiting() {
        return exiting;
    }

    public boolean isTimingPaused() {
        return timingPaused;
    }

    /** The game activity is running, whether or not the stack holds it. */
    public boolean isInGame() {
        // The activity held by TexasAPI is checked first; otherwise the top of the list decides.
        Activity game = TexasAPI.getS_activity();
        if (game instanceof AppActivity && isAlive(game)) {
            return true;
        }
        return getTopActivity() instanceof AppActivity;
    }

    public boolean isLoginShowing() {
        return getTopActivity() instanceof LoginActivity;
    }

    public boolean isLoginActivityTop() {
        return isLoginShowing();
    }

    public boolean hasLoginActivity() {
        return contains(LoginActivity.class);
    }

    public boolean isHomeShowing() {
        return contains(MainActivity.class);
    }

    private boolean contains(Class<?> cls) {
        for (Activity activity : activities) {
            if (cls.isInstance(activity) && isAlive(activity)) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every activity of the given class. */
    public void finishActivity(Class<?> cls) {
        // Matches subclasses too, and calls finish whether or not the activity is already
        // finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (cls.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Called right after LoginActivity was started, before it is registered: every activity that
     * is not a LoginActivity is finished.
     */
    public void finishOtherActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof LoginActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void clearStack() {
        finishAll();
        // finish only schedules destruction, so the list is emptied at once rather than waiting
        // for each activity to remove itself.
        activities.clear();
        currentContext = null;
    }

    /** Recreates every other activity so they are rebuilt in the new locale; the caller recreates itself. */
    public void onLanguageChanged(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            // The kept activity and any finishing one are skipped, so only activities that will be
            // shown again are rebuilt.
            if (activity != keep && !activity.isFinishing()) {
                activity.recreate();
            }
        }
    }

    public void exitApp(Context context) {
        // Set before anything finishes, so code running while activities close can read isExiting.
        exiting = true;
        clearStack();
        // The process is killed right after finish is requested, so the activities' onDestroy may
        // never run.
        Process.killProcess(Process.myPid());
    }
}
