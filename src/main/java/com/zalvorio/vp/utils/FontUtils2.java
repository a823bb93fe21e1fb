/*
 * Loads typefaces from the app's assets and either sets one on a TextView or writes one by
 * reflection into a named static field of Typeface, replacing the process-wide value that field
 * holds. Every call to createFromAsset builds a new Typeface object; nothing is cached.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.reflect.Field;

public class FontUtils2 {
    public static void setFontFromAsset(Context context, String target, String name) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), name);
        setTypefaceField(target, typeface);
    }

    protected static void setTypefaceField(String name, Typeface typeface) {
        try {
            // getDeclaredField finds only fields declared on Typeface itself; an unknown name is
            // printed and ignored, and set with a null target works only on static fields.
            Field targetField = Typeface.class.getDeclaredField(name);
            targetField.setAccessible(true);

            targetField.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Typeface getImpactTypeface(Context context) {
        // createFromAsset throws a RuntimeException when the asset path does not exist.
        return Typeface.createFromAsset(context.getAssets(), "fonts/IMPACT.TTF");
    }

    public static void applyImpactFont(Context context, TextView tv) {
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IMPACT.TTF"));
    }



}
