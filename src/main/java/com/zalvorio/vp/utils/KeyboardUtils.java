/*
 * Static helpers that hide or show the soft keyboard for a view and set the soft input mode of a
 * fragment's activity window.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zalvorio.vp.base.BaseFragment;

/**
 * @描述: 软件盘辅助类
 */

public class KeyboardUtils {

    private static boolean enabled = false;
    private static int defaultFlags = DisplayUtils.getKeyboardHeight();

    public static void setEnabled(boolean enabled) {
        KeyboardUtils.enabled = enabled;
    }

    public static void hideKeyboard(View v) {
        // A null view, or a view without a window token such as a detached one, makes this a
        // no-op.
        if (v == null) {
            return;
        }

        IBinder windowToken = v.getWindowToken();
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void showKeyboard(View v) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // v must be non-null. The forced show is followed by a toggle, so the keyboard is
        // requested both directly and through the toggle.
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void setSoftInputMode(BaseFragment fragment, int mode) {
        // The fragment must be attached so that getActivity is non-null. A finishing activity is
        // left untouched.
        if (!fragment.getActivity().isFinishing()) {
            WindowManager.LayoutParams attributes = fragment.getActivity().getWindow().getAttributes();
            // Attributes are written back only on a change, which avoids an extra window layout
            // update.
            if (attributes.softInputMode != mode) {
                attributes.softInputMode = mode;
                fragment.getActivity().getWindow().setAttributes(attributes);
            }
        }
    }

}
