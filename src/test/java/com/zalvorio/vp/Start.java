package com.zalvorio.vp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.zalvorio.vp.module.LaunchActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): the app from its manifest (TApplication, then LaunchActivity) over the stand-in
 * servers, following each activity it starts, as a user passes the guide and logs in by phone and code; each
 * screen, and each tab of the main screen, is drawn to target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Granted before launch so no runtime permission prompt blocks the path; TestSupport grants
     * the same list.
     */
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    @Test public void run() throws Exception {
        new File("target/screens").mkdirs();
        com.zalvorio.stub.im.ImServer.start(); // the app talks to the local stand-in servers only
        com.zalvorio.stub.server.ApiServer.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int screen = 1; screen <= 12 && activity != null; screen++) {
            act(activity);
            Intent next = null;
            // Each round sleeps 100 ms for background threads and runs the main looper for 500 ms;
            // starts from both the activity and the application context are checked.
            for (int wait = 0; wait < 50 && next == null; wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next == null) next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
                // An intent with no component names no activity here to build, so it is ignored
                // and waiting goes on.
                if (next != null && next.getComponent() == null) next = null;
            }
            // Files are numbered in visit order, so the first is 01-LaunchActivity.png.
            shot(activity, String.format("%02d-%s", screen, activity.getClass().getSimpleName()));
            if (next == null) break;
            System.out.println("Start: " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Built with the started intent so the next screen receives its extras.
            activity = Robolectric.buildActivity(c, next).setup().get();
        }
    }

    /** What a user does on a screen that waits for input: the guide's start button, a login by phone and code. */
    private static void act(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        // Lets the freshly set-up screen finish queued work before any input.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        if (name.equals("MainActivity")) {
            // Each tab is clicked, given two seconds of looper time and drawn as tab-lobby.png,
            // tab-club.png and so on.
            for (String tab : new String[] {"lobby", "club", "career", "message", "mine"}) {
                click(activity, "tv_main_" + tab);
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                shot(activity, "tab-" + tab);
            }
        } else if (name.equals("GuideActivity")) {
            click(activity, "btn_guide_start");
        } else if (name.equals("LoginActivity")) {
            String phone = "81200000001";
            // The phone is registered first so the code login below finds an existing account.
            com.zalvorio.stub.server.AccountMethods.createAccount(phone, "62", "", "Start user"); // a registered user
            ((android.widget.EditText) view(activity, "et_account")).setText(phone);
            click(activity, "btn_verification_code");
            String code = null;
            for (int wait = 0; wait < 50 && code == null; wait++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                code = com.zalvorio.stub.server.AccountMethods.lastCaptcha(phone);
            }
            ((android.widget.EditText) view(activity, "et_password")).setText(code);
            click(activity, "btn_login");
        }
    }

    /**
     * Views are found by resource name at run time.
     */
    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /**
     * Unlike TestSupport.click, no spacing between clicks is kept.
     */
    private static void click(Activity activity, String id) {
        view(activity, id).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void shot(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        // A window that was never laid out has zero width, and a zero-sized bitmap cannot be
        // created, so such a screen is skipped.
        if (v.getWidth() == 0) return;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/screens", name + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Start: wrote " + f);
    }
}
