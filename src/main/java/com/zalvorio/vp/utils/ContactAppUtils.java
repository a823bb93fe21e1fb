/*
 * Opens one of four external social or messaging apps chosen by an integer type code, or falls
 * back to a web link when that app is not installed. openContactApp first asks the user through a
 * MessageDialog and routes only when the right button is pressed, while openContact routes at
 * once. Both end in routeContact, which picks a per-app opener. Each opener checks for the app's
 * launch intent and otherwise hands a server-supplied URL from TApplication.getServerInfo() to
 * openLink. openLink prefers any activity able to view the URL and then an in-app WebViewActivity.
 */
package com.zalvorio.vp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.WebViewActivity;

/**
 * Stateless holder of static helpers. The only type codes that lead anywhere are 0, 1, 3 and 4.
 */
public class ContactAppUtils {
    public static void openContactApp(final Context context, final int type, final String contact) {
        // Codes -1 and 2 return before any dialog is built, so the user sees nothing for them. Any
        // other unknown code still shows a dialog whose app name is empty and whose right button
        // does nothing.
        if (type == -1 || type == 2) {
            return;
        }
        MessageDialog messageDialog = new MessageDialog(context);
        // The format string receives the display name that getAppName returns for the same code.
        messageDialog.setContentText(String.format(context.getString(R.string.open_diallog_content), getAppName(type)));
        messageDialog.setRightText(context.getString(R.string.open_other_app));
        messageDialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                routeContact(context, type, contact);
            }
        });
        messageDialog.showDialog();
    }

    /**
     * Uses the same routing as openContactApp without the confirmation step, so the external app
     * or link opens immediately.
     */
    public static void openContact(final Context context, final int type, final String contact) {
        routeContact(context, type, contact);
    }

    private static void routeContact(Context context, int type, String contact) {
        // Only code 3 passes the contact string on. Codes 0, 4 and 1 ignore it and use only the
        // installed app or the server link, and codes outside these four fall through with no
        // effect.
        switch (type) {
            //跳转whatsapp
            case 3:
                openWhatsApp(context, contact);
                break;
            //跳转Facebook
            case 0:
                openFacebook(context);
                break;
            //跳转Messenger
            case 4:
                openMessenger(context);
                break;
            //跳转Twitter
            case 1:
                openTwitter(context);
                break;
        }
    }

    /**
     * Returns the empty string for any code without a case, so the dialog text format never
     * receives null.
     */
    private static String getAppName(int type) {
        String appName = "";
        switch (type) {
            case 3:
                appName = "WhatsApp";
                break;
            case 0:
                appName = "Facebook";
                break;
            case 4:
                appName = "Messenger";
                break;
            case 1:
                appName = "Twitter";
                break;
        }
        return appName;
    }

    /**
     * 打开facebook
     * <p>
     * 如果本地已安装facebook。直接跳转到facebook页面。
     * 如果本地没有安装facebook。跳转到网页facebook
     */
    private static void openFacebook(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        // A non-null launch intent means the package is installed and has a launchable activity.
        // This is the only install check the openers use.
        Intent facebookIntent = pm.getLaunchIntentForPackage("com.facebook.katana");
        if (facebookIntent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. The
            // other two flags reuse and reset the app's existing task when one is running.
            facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(facebookIntent);
        } else {
            openLink(mContext, TApplication.getServerInfo().getContact_link_facebook());
        }
    }

    /**
     * 打开Messenger
     * <p>
     * 如果本地已安装Messenger。直接跳转到Messenger页面。
     * 如果本地没有安装Messenger。跳转到网页Messenger
     */
    private static void openMessenger(Context mContext) {
        // Follows the same flow as openFacebook, with a different package and a different fallback
        // link.
        PackageManager pm = mContext.getPackageManager();
        Intent facebookIntent = pm.getLaunchIntentForPackage("com.facebook.orca");
        if (facebookIntent != null) {
            facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(facebookIntent);
        } else {
            openLink(mContext, TApplication.getServerInfo().getContact_link_messenger());
        }
    }

    /**
     * 打开whatsapp
     * <p>
     * 如果本地已安装whatsapp。直接跳转到whatsapp给指定号码发送消息界面。
     * 如果本地没有安装whatsapp。跳转到网页whatsapp
     */
    private static void openWhatsApp(Context mContext, String contact) {
        PackageManager packageManager = mContext.getPackageManager();
        // Installation is tested the same way as for the other apps, but the launch intent itself
        // is not used; a view intent on a send URL is built instead.
        boolean installed = packageManager.getLaunchIntentForPackage("com.whatsapp") != null;
        if (installed) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            try {
                // The contact is appended without escaping, so a contact of 12345 gives the query
                // phone=12345, and spaces or plus signs pass through unchanged.
                String url = "https://api.whatsapp.com/send?phone=" + contact;
                //先处理包名，防止跳转无效
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setData(Uri.parse(url));
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // When the package cannot resolve the URL, nothing is started and no fallback link
                // is tried.
                if (sendIntent.resolveActivity(packageManager) != null) {
                    mContext.startActivity(sendIntent);
                }
            } catch (Exception e) {
                // Errors from parsing the URL or starting the activity are only printed.
                e.printStackTrace();
            }
        } else {
            openLink(mContext, TApplication.getServerInfo().getContact_link_whatsapp());
        }
    }

    /**
     * 打开twitter
     * <p>
     * 如果本地已安装twitter。直接跳转到twitter页面。
     * 如果本地没有安装twitter。跳转到网页twitter
     */
    private static void openTwitter(Context mContext) {
        // Follows the same flow as openFacebook, with a different package and a different fallback
        // link.
        PackageManager pm = mContext.getPackageManager();
        Intent facebookIntent = pm.getLaunchIntentForPackage("com.twitter.android");
        if (facebookIntent != null) {
            facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(facebookIntent);
        } else {
            openLink(mContext, TApplication.getServerInfo().getContact_link_twitter());
        }
    }

    /**
     * 使用外部浏览器直接打开网页,如果本地没有任何浏览器,就用WebViewActivity 打开
     */
    private static void openLink(Context context, String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            // NEW_TASK is required here for the same reason as in the openers, since the context
            // may be an application context.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(browserIntent);
            } else {
                // 用webViewActivity直接打开网页
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                // The page URL reaches WebViewActivity in a Bundle under the key web_url.
                IntentUtils.startActivity(context, WebViewActivity.class, bundle);
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; it is logged and the link is dropped.
            Log.e("qf", "GoogleMarket Intent not found");
        }
    }
}
