package com.zalvorio.vp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvorio.stub.im.ImServer;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ApiServer;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.account.module.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Shared steps of the tests: the stand-in servers, waiting on the main looper, views by id, a login. */
public class TestSupport {

    /** Starts both stand-in servers and grants the permissions a user would grant. */
    public static void servers() throws Exception {
        ImServer.start();
        ApiServer.start();
        // The same runtime permissions Start grants.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Start.PERMISSIONS);
        // Normal permissions of the manifest, which an install grants (Facebook's share dialog checks INTERNET).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        // StoragePaths keeps the storage folder of the first test in this JVM; a device keeps one too.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                java.nio.file.Paths.get(com.zalvorio.vp.config.StoragePaths.rootPath).getParent());
        // rootPath is created under the external storage directory just set to its parent, so app
        // writes there find the folder.
        new java.io.File(com.zalvorio.vp.config.StoragePaths.rootPath).mkdirs();
    }

    /**
     * Runs the main looper until the condition holds (15 s at most, for a loaded machine) and returns its last
     * value; a condition that throws (on what has not arrived yet) is tried again, and its last error thrown.
     */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        T value = null;
        RuntimeException error = null;
        // 300 rounds, each running 100 ms of looper time and sleeping 50 ms, bound the wait: 15 s
        // of real sleep at most.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                value = condition.call();
                // A success clears an earlier error, so only a failing last attempt is rethrown.
                error = null;
            } catch (RuntimeException e) {
                value = null;
                error = e;
            }
            // null and Boolean.FALSE both mean not yet; anything else, such as an Intent or true,
            // is returned at once.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        if (error != null) throw error;
        // On timeout without an error the last value comes back, null or FALSE, so callers assert
        // on it.
        return value;
    }

    /** The next activity the app started (from any context), waiting for it. */
    public static Intent nextStarted() throws Exception {
        // getNextStartedActivity removes what it returns, so each start is handed out once.
        return waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Waits for the next started activity, checks its class and builds it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent next = nextStarted();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the intent itself so its extras reach the new activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The next start of the given service, skipping the other services the app started meanwhile (null if none). */
    public static Intent startedService(Class<?> service) {
        // Every service start read here is consumed, matching or not; skipped ones cannot be read
        // again.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
                return i;
            }
        }
        return null;
    }

    public static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /**
     * Static, so the spacing also holds across tests in one JVM.
     */
    private static long lastClick;

    /** Clicks a view, a second after the last click at the earliest (ClickFilter ignores faster presses, by the wall clock). */
    public static void click(Activity activity, String id) throws InterruptedException {
        // Example: last click at t and now t+300 ms sleeps 750 ms; at t+2000 the max gives 0 and
        // no sleep.
        Thread.sleep(Math.max(0, lastClick + 1050 - System.currentTimeMillis()));
        lastClick = System.currentTimeMillis();
        view(activity, id).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The row view at a position of a list, laying the list out first when it has not been yet. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        // Without a layout pass the holder is missing, so the list is measured and laid out at
        // 1080 by 5000 pixels once.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the wheel of the picker popup the app showed last to a row and confirms it. */
    public static void pick(int index) {
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.zalvorio.vp.customview.wheelview.WheelView) content.findViewById(com.zalvorio.vp.R.id.wheel_view)).setCurrentItem(index);
        content.findViewById(com.zalvorio.vp.R.id.confirm).performClick();
        // The popup's confirm counts as a click for the spacing kept by click.
        lastClick = System.currentTimeMillis(); // a click for ClickFilter too
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Registers an account on the stand-in server and logs in with it through LoginActivity's password form; the main screen's Intent stays queued. */
    public static AccountMethods.Account login(String phone) throws Exception {
        servers();
        // The stored password is the MD5 of secret1, and the nickname is u plus the phone's last
        // four digits, so 81360000001 gives u0001.
        AccountMethods.Account account = AccountMethods.createAccount(phone, "62",
                com.zalvorio.vp.utils.Md5Utils.md5("secret1"), "u" + phone.substring(phone.length() - 4));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, "tv_verification_code_login"); // to the password form
        type(login, "et_account", phone);
        type(login, "et_password", "secret1");
        click(login, "btn_login");
        // Left queued: the caller takes it with nextStarted() to build the main screen.
        Intent next = waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNotNull("login did not open the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return account;
    }

    /** What Facebook's login screen returns: an error, or the access token it issued. */
    public static Intent facebookResult(Intent request, String error, com.facebook.AccessToken token) throws Exception {
        // Facebook's result classes are reached by reflection: the request saved in the login
        // Intent is read back and passed to the matching static factory.
        Class<?> req = Class.forName("com.facebook.login.LoginClient$Request");
        Class<?> res = Class.forName("com.facebook.login.LoginClient$Result");
        Object r = request.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        java.lang.reflect.Method m = token == null
                ? res.getDeclaredMethod("createErrorResult", req, String.class, String.class)
                : res.getDeclaredMethod("createTokenResult", req, com.facebook.AccessToken.class);
        m.setAccessible(true);
        // With no token an error result carries the message and a null third string; otherwise a
        // token result is made.
        Object result = token == null ? m.invoke(null, r, error, null) : m.invoke(null, r, token);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) result);
    }
}
