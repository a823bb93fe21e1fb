/*
 * Robolectric tests for the two update paths. On the launch screen, a forced newer version makes
 * LaunchActivity start and bind DownloadService. From settings, a confirmed check starts
 * UpdateService. In both tests the test plays the system: it takes the recorded start intent and
 * builds the service from it with Robolectric, and on the bound path it hands the service's binder
 * to the activity's connection by hand. Each test then waits for the installer intent and compares
 * the file saved under StoragePaths.filePath with the published bytes.
 */
package com.zalvorio.vp.service;

import static com.zalvorio.vp.TestSupport.servers;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.module.LaunchActivity;
import com.zalvorio.vp.module.mine.activity.SettingsActivity;
import com.zalvorio.vp.module.mine.entity.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** A newer version from the server is downloaded from it and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Shared by both tests and compared byte for byte with the saved download; the first test
     * fills it from a fixed seed, so its content is the same on every run.
     */
    private static final byte[] APK = new byte[50000];

    @Test
    public void forcedUpdateOnSplashDownloadsAndInstalls() throws Exception {
        servers();
        new java.util.Random(7).nextBytes(APK);
        // Returns the download URL; the first test passes 1 as the second argument and then checks
        // for a forced update, while the settings test passes 0.
        String url = AccountMethods.publishVersion(99, 1, APK);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class);
        app.declareComponentUnbindable(name); // the test plays the system: start the service, then connect the binding

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent started = waitFor(() -> TestSupport.startedService(DownloadService.class));
        assertNotNull("no download started", started);
        // The service gets the published update as the serializable extra "updateInfo", and its
        // URL must be the one just published.
        assertEquals(url, ((UpdateInfo) started.getSerializableExtra("updateInfo")).getUrl());
        assertEquals(View.GONE, TestSupport.view(launch, "txt_update_left").getVisibility()); // forced: no skip
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        // LaunchActivity must both start and bind the service; the test then delivers the binder
        // to that same connection.
        assertTrue(app.getBoundServiceConnections().contains(launch.getDownloadConnection()));
        launch.getDownloadConnection().onServiceConnected(name, service.get().onBind(started));

        Intent install = waitFor(() -> app.getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the URL's last path segment: a URL ending in /x.apk must be
        // saved as x.apk in that folder.
        File apk = new File(StoragePaths.filePath, url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // After handing over to the installer, the launch screen finishes.
        assertTrue(waitFor(launch::isFinishing));
        // Runs only if every assert above passed.
        AccountMethods.publishVersion(0, 0, null);
    }

    @Test
    public void updateFromSettingsThroughUpdateService() throws Exception {
        TestSupport.login("81300000002");
        TestSupport.nextStarted(); // the main screen
        String url = AccountMethods.publishVersion(99, 0, APK);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.click(settings, "tv_check_vision");
        AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the service start is recorded before it is
        // read below without waiting.
        ShadowLooper.idleMainLooper();
        Intent started = TestSupport.startedService(UpdateService.class);
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        Intent install = waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(StoragePaths.filePath, url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        AccountMethods.publishVersion(0, 0, null);
    }
}
