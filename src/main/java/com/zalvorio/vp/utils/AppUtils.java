/*
 * Stateless helpers: dp-to-pixel conversion through the display density, screen width, showing or
 * hiding the soft keyboard for an activity, and the system UI flag sets used for full-screen
 * layouts. Several methods are aliases that forward to one implementation.
 */
package com.zalvorio.vp.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Unit conversion, screen size, soft keyboard and system UI flags.
 */
public class AppUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 3dp
        // at density 2.625 is 7.875, plus 0.5 is 8.375, giving 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width in pixels from the current display metrics, so it follows the orientation.
        return metrics.widthPixels;
    }

    /** Shows or hides the soft keyboard for the activity's focused view (or its window). */
    public static void setSoftInputEnabled(boolean show, Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still has a window token to hide the keyboard
            // from.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            // Focus is requested first so the keyboard attaches to this view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setKeyboardVisible(boolean show, Activity activity) {
        setSoftInputEnabled(show, activity);
    }

    public static void setSoftInputVisible(boolean show, Context context) {
        // A context that is not an activity does nothing.
        if (context instanceof Activity) {
            setSoftInputEnabled(show, (Activity) context);
        }
    }

    /** Content laid out behind the status bar, bars kept. */
    public static int getSystemUiFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }

    /** As getSystemUiFlags, with the navigation bar hidden until swiped in. */
    public static int getHideNavigationFlags() {
        return getSystemUiFlags() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
}
