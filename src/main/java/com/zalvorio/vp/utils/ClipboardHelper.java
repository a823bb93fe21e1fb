/*
 * Copies text to the system clipboard through a lazily created singleton that keeps the Context
 * and ClipboardManager from its first getInstance call. copyText and copyTextWithToast reject
 * empty text with a failure toast and return the helper for chaining, and copyTextWithToast also
 * shows a success toast. copyTextIfValid additionally rejects "--" and returns whether it copied.
 */
package com.zalvorio.vp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zalvorio.vp.R;

public class ClipboardHelper {
    private static ClipboardHelper instance;

    private Context context;
    private ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {
        // This Context stays held for the life of the process and is used for every toast and
        // string lookup.
        this.context = context;
        initClipboard(context);
    }


    private void initClipboard(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public ClipboardHelper copyText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // "text" is the clip label shown by the system, not the copied content.
            ClipData clip = ClipData.newPlainText("text", text);
            clipboardManager.setPrimaryClip(clip);
        } else {
            ToastUtils.showToast(context,context.getString(R.string.copy_fial));
        }
        return this;
    }


    /**
     * Contexts passed after the first call are ignored; the method is not synchronized, so two
     * threads calling at once can each build an instance.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ClipboardHelper(context);
        }
        return instance;
    }

    /**
     * 复制字符串有效性判断
     */
    public boolean copyTextIfValid(String text) {
        boolean isValid=false;
        // TextUtils.isEmpty treats null and "" alike, so both fall to the failure toast and return
        // false.
        if (!TextUtils.isEmpty(text) && !"--".equals(text)) {
            ClipData clip = ClipData.newPlainText("text", text);
            clipboardManager.setPrimaryClip(clip);
            isValid=true;
        } else {
            ToastUtils.showToast(context,context.getString(R.string.copy_fial));
        }
        return isValid;
    }

    public ClipboardHelper copyTextWithToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipData clip = ClipData.newPlainText("text", text);
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast(context,context.getString(R.string.copy_success));
        } else {
            ToastUtils.showToast(context,context.getString(R.string.copy_fial));
        }
        return this;
    }

}
