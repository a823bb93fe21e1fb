/*
 * Robolectric test of the screenshot share path. After login, MainActivity starts
 * FloatWindowService, and the test writes a green PNG, registers Pictures as the media store and
 * notifies the images URI. Pictures answers every query with that one file, time-stamped now, so
 * the watcher finds it and adds a preview window. Tapping that last-added window must save a copy
 * under StoragePaths.imgPath and open SharePopupWindow. The sheet's first platform must then hand
 * the saved picture to the ShareSDK stub, whose recorded ShareParams the test reads back.
 */
package com.zalvorio.vp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.service.FloatWindowService;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A screenshot taken while the app runs offers itself for sharing. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotPopupTest {

    /** The device's picture index: one screenshot, taken just now. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query reports it.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // addRow needs as many values as the projection has columns, so the caller's
            // projection must have exactly two; the second gets the current time in seconds.
            cursor.addRow(new Object[]{path, System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void screenshotOffersShareSheet() throws Exception {
        TestSupport.login("81239000");
        // Creates the folders, so StoragePaths.imgPath exists and File.list below gives an array,
        // not null.
        AppDirUtils.createAppDirs(); // as the app's start does
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup().get();
        // MainActivity starts the screenshot watcher.
        Intent started;
        // Drains the recorded service starts until it reaches the FloatWindowService one; the
        // condition does all the work, and null ends the loop when none is left.
        while ((started = Shadows.shadowOf(main).getNextStartedService()) != null
                && (started.getComponent() == null || !FloatWindowService.class.getName().equals(started.getComponent().getClassName()))) {
        }
        Robolectric.buildService(FloatWindowService.class, started).create().startCommand(0, 1);

        // The user takes a screenshot: the picture index reports it.
        File shot = new File(main.getCacheDir(), "Screenshot_1.png");
        Bitmap bitmap = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Pictures.path = shot.getPath();
        // Registered after the service has started; the notify below is what makes the watcher
        // query it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        main.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Runs the observer callback and whatever it posts to the main looper, so the preview
        // exists before the views are read.
        ShadowLooper.idleMainLooper();

        // Its preview floats over the app; a tap opens the share sheet with the picture saved.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The preview is taken to be the most recently added window.
        View preview = views.get(views.size() - 1);
        String[] before = new File(StoragePaths.imgPath).list();
        preview.performClick();
        PopupWindow sheet = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(sheet instanceof SharePopupWindow);
        assertTrue(sheet.isShowing());
        // The tap saves exactly one new file in the picture folder.
        assertEquals(before.length + 1, new File(StoragePaths.imgPath).list().length);

        // Its platform shares the saved picture through the share service.
        GridView platforms = (GridView) sheet.getContentView().findViewById(R.id.gv_share);
        platforms.performItemClick(null, 0, 0);
        assertFalse(sheet.isShowing());
        // The ShareSDK stub keeps one Platform per name, so this is the instance the sheet shared
        // through, and its last ShareParams are what was sent.
        Platform.ShareParams shared = ShareSDK.getPlatform("Facebook").getLastShared();
        assertEquals(2, shared.getShareType());
        assertTrue(new File(shared.getImagePath()).exists());
    }
}
