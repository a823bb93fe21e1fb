/*
 * Shows a screenshot image in a floating system-alert window at the right edge and, on tap, opens
 * a share popup over the top activity. showScreenShot sets the static showing flag, builds the
 * view with createView, which decodes the file into the instance field screenshot, and adds it to
 * the WindowManager. The view and window manager are kept in static fields so the static
 * dismissDelayed can remove the view five seconds after it is called. The click handler saves the
 * screenshot through TApplication.saveJointBitmap and hands the returned path, share type 2 and a
 * share link to SharePopupWindow.
 */
package com.zalvorio.vp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.module.TApplication;

public class ScreenShotPopup {
    private static View popupView = null;
    private static WindowManager windowManager = null;
    private static Context appContext = null;
    private static SharePopupWindow sharePopup;
    /**
     * showScreenShot sets this to true and dismissDelayed leaves it unchanged.
     */
    public static Boolean showing = false;
    public Bitmap screenshot;

    public void showScreenShot(Context context, String filePath) {

        showing = true;
        Log.i("WindowUtils", "showPopupWindow");

        // The WindowManager comes from the application context, so the window is not tied to any
        // one activity; the inflated view still uses the caller's context.
        appContext = context.getApplicationContext();

        windowManager = (WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE);

        popupView = createView(context, filePath);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //设置window type
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        //设置Window flag

        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        params.format = PixelFormat.TRANSLUCENT;

        //靠右显示
        params.gravity = Gravity.RIGHT;

        //设置控件宽高
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Each call adds a new view and overwrites the static popupView, so dismissDelayed removes
        // only the latest one.
        windowManager.addView(popupView, params);


        Log.i("WindowUtils", "add view");
    }

    /**
     * Does nothing until showScreenShot has run; the removal is posted to the view's thread after
     * 5000 ms.
     */
    public static void dismissDelayed() {
        if (showing && (popupView!= null)) {
            popupView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // removeViewImmediate throws IllegalArgumentException if the view is no longer
                    // attached, for example when dismissDelayed runs twice for one view.
                    windowManager.removeViewImmediate(popupView);
                }
            }, 5000);
        }
    }


    private View createView(Context context, String filePath) {
        // Layout装载器
        View containerView = LayoutInflater.from(context).inflate(
                R.layout.activity_screen_shot_layout, null);

        ImageView screen_shot = (ImageView) containerView
                .findViewById(R.id.img_screen_shot);
        try {// 解码前先等待两秒
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        // Decodes at full resolution; a missing or unreadable file yields null and the image view
        // stays empty.
        screenshot = BitmapFactory.decodeFile(filePath);
        if (screenshot != null) {
            screen_shot.setImageBitmap(screenshot);
        }

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires that the top entry of ActivityStack is an Activity.
                Activity parent = (Activity) ActivityStack.getInstance().getTopActivity();
                sharePopup = new SharePopupWindow(parent);

                TApplication application = new TApplication();
                // saveJointBitmap receives the bitmap decoded in createView, and the path it
                // returns is what the share popup sends.
                String path = application.saveJointBitmap(screenshot);
                sharePopup.setShareType(2);
                sharePopup.setShareText("https://share.example/share.php");
                sharePopup.setImagePath(path);
                sharePopup.showAtLocation(parent.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });


        return containerView;
    }
}
