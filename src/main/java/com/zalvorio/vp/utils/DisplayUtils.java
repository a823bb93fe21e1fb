/*
 * Caches display metrics, resources and a default keyboard height from a Context in static fields;
 * init must run first, or getScreenWidth throws a NullPointerException and getKeyboardHeight
 * returns 0.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.zalvorio.vp.R;

public class DisplayUtils {
    private static DisplayMetrics displayMetrics;
    private static Resources resources;
    private static int keyboardHeight;

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        resources = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        keyboardHeight = context.getResources().getDimensionPixelSize(R.dimen.default_keyboard_height);
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getKeyboardHeight() {
        return keyboardHeight;
    }
}
