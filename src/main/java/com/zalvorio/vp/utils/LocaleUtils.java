/*
 * Maps a stored integer language code to a Locale, applies it to a context's resources, and keeps
 * the code in SharedPrefs under locale_language. Codes 1, 2 and 3 also set HttpRequest.LANGUAGE
 * inside localeFor. Any locale lookup, including isLocale, therefore changes that value.
 */
package com.zalvorio.vp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.zalvorio.vp.callback.ValueCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpRequest;

import java.util.Locale;

public class LocaleUtils {
    /**
     * Fallback for codes without a case, such as 4 or -1.
     */
    private static Locale defaultLocale = new Locale("th");

    /**
     * 切换语言，立即生效
     *
     * @param context
     * @param locale     语言
     * @param callback   切换完成回调
     */
    public static void switchLanguage(Activity context, int locale, ValueCallback callback) {
        // Both branches save the code and call back with null; only a differing current locale
        // triggers updateLocale. callback must be non-null.
        if (!isLocale(context, locale)) {
            updateLocale(context, locale);
            saveLanguageSetting(locale);
            callback.onResult(null);
        } else {
            // 相同语言仅保存设置
            saveLanguageSetting(locale);
            callback.onResult(null);
        }
    }

    /**
     * 应用指定的当前语言
     *
     * @param context
     */
    public static void applyCurrentLocale(Context context) {
        // Only the resources reached through the given context are updated.
        updateLocale(context, getLanguageSetting());
    }

    public static void updateLocale(Context context, int language) {
        // The WebView is created and destroyed before the configuration is changed, so its
        // initialization happens first and cannot follow the locale update.
        WebView webview = new WebView(context);
        webview.destroy();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The Configuration from resources is changed in place and then pushed back along with the
        // current display metrics.
        config.locale = localeFor(language);
        resources.updateConfiguration(config, dm);
    }

    public static Locale localeFor(int language) {
        Locale locale;
        switch (language) {
            case 0:
                // Code 0 follows the system locale list. On API 24 and above, when the saved
                // setting is not 0 and the system has more than one locale, the second entry is
                // chosen instead of the first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList localeList = LocaleList.getDefault();
                    if (getLanguageSetting() != 0 && localeList.size() > 1) {
                        locale = localeList.get(1);
                    } else {
                        locale = localeList.get(0);
                    }
                } else {
                    locale = Locale.getDefault();
                }
                break;
            case 1:
                HttpRequest.LANGUAGE = "EN_GB";
                locale = Locale.US;
                break;
            case 3:
                // For example, code 3 gives language in, country ID and a request language of
                // IND_IN.
                HttpRequest.LANGUAGE = "IND_IN";
                locale = new Locale("in", "ID");
                break;
            case 2:
                HttpRequest.LANGUAGE = "ZH_CN";
                locale = Locale.CHINESE;
                break;
            default:
                locale = defaultLocale;
        }
        return locale;
    }

    /**
     * 获得保存的语言设置
     *
     * @return
     */
    public static int getLanguageSetting() {
        // With nothing saved this returns 1, which localeFor maps to Locale.US.
        return SharedPrefs.getDefault().getInt("locale_language", 1);
    }

    public static void saveLanguageSetting(int locale) {
        SharedPrefs.getDefault().putInt2("locale_language", locale);
    }

    /**
     * 检查手机上的语言环境 和设置的语言是否相同
     * 与当前允许的语言相同返回true
     *
     * @param context
     * @return
     */
    public static boolean isLocale(Context context, int language) {
        Locale locale = LocaleUtils.localeFor(language);
        // Locale equality compares language, country and variant, so the configured locale must
        // match on all three.
        return context.getResources().getConfiguration().locale.equals(locale);
    }
}
