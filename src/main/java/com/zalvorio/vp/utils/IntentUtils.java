/*
 * Builds every activity intent in one place, build, and offers many aliases over a few real
 * operations. These are: a plain start, a start for a result, start and finish the caller, reorder
 * an existing screen to the front, and return to MainActivity with the stack above it cleared.
 */
package com.zalvorio.vp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.mine.activity.ContactUsActivity;

/**
 * Screen launcher. Bundles go in flat (putExtras), because receivers read getIntent().getXxxExtra.
 */
public class IntentUtils {

    private static Intent build(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A service, the application or a plain context has no task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * All non-result starts pass through here, so build's NEW_TASK rule applies to each of them.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(build(context, cls, bundle));
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void openActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void jumpToActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void start(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void start(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    /**
     * Unlike the other methods named start, this four-argument one starts for a result.
     */
    public static void start(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(context, cls, bundle, requestCode);
    }

    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, null, requestCode);
    }

    /**
     * The context must be an Activity; any other context fails the cast with ClassCastException.
     * Because it is an Activity, build adds no NEW_TASK flag, so the result comes back to this
     * caller.
     */
    public static void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        ((Activity) context).startActivityForResult(build(context, cls, bundle), requestCode);
    }

    public static void startForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(context, cls, bundle, requestCode);
    }

    /** Starts the screen and finishes the caller. */
    public static void switchToActivity(Activity activity, Class<?> cls) {
        switchToActivity(activity, cls, null);
    }

    public static void switchToActivity(Activity activity, Class<?> cls, Bundle bundle) {
        // Starts first, then finishes, so the caller leaves the back stack and Back from the new
        // screen does not return to it.
        startActivity(activity, cls, bundle);
        activity.finish();
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        switchToActivity(activity, cls, null);
    }

    /** Brings an existing screen back to the front (return from the game); the caller stays. */
    public static void switchActivity(Activity activity, Class<?> cls) {
        Intent intent = build(activity, cls, null);
        // If an instance of cls is already in the task, it is moved to the front unchanged instead
        // of a new one being created; otherwise a new instance starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /** Opens MainActivity on top of the cleared stack and finishes the caller if it is a screen. */
    public static void openMain(Context context) {
        Intent intent = build(context, MainActivity.class, null);
        // CLEAR_TOP finishes every screen above an existing MainActivity. SINGLE_TOP keeps that
        // instance and delivers the intent to onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // MainActivity itself is never finished here, so calling this from MainActivity leaves it
        // open.
        if (context instanceof Activity && !(context instanceof MainActivity)) {
            ((Activity) context).finish();
        }
    }

    public static void backToMain(Context context) {
        openMain(context);
    }

    public static void navigateToHome(Context context) {
        openMain(context);
    }

    public static void openContactUs(Context context) {
        startActivity(context, ContactUsActivity.class, null);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    public static void finish(Activity activity) {
        activity.finish();
    }
}
