/*
 * Robolectric test that, after login, the main screen starts FloatWindowService and that an image
 * added to the media store brings up a window showing it. Media stands in for the media store
 * under MediaStore.AUTHORITY. An insert stores the row and notifies observers of the URI, and a
 * query returns all rows newest first, which is how the watcher learns of the new picture. The
 * test then looks through every view Robolectric's window manager holds for a filled
 * img_screen_shot.
 */
package com.zalvorio.vp.service;

import static com.zalvorio.vp.TestSupport.startedService;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;

import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.utils.ScreenShotPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/** After login the screenshot watcher runs; a new screenshot pops its preview over the app. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    /** The device's media store: one row per image added. */
    public static class Media extends ContentProvider {
        /**
         * Static, so rows stay across provider instances; insert appends to it and query reads it
         * back.
         */
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and order and always returns both columns, copying the
         * rows in reverse: rows inserted as A then B come back as B, A.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            MatrixCursor newestFirst = new MatrixCursor(ROWS.getColumnNames());
            for (int i = ROWS.getCount() - 1; i >= 0; i--) {
                ROWS.moveToPosition(i);
                newestFirst.addRow(new Object[]{ROWS.getString(0), ROWS.getLong(1)});
            }
            return newestFirst;
        }
        @Override public Uri insert(Uri uri, ContentValues v) {
            ROWS.addRow(new Object[]{v.getAsString(MediaStore.Images.Media.DATA), v.getAsLong(MediaStore.Images.Media.DATE_ADDED)});
            // Without this notify, the watcher's observer on the URI would not learn of the new
            // row.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void screenshotShowsThePreview() throws Exception {
        // Routes resolver calls for MediaStore URIs to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        TestSupport.login("81255550001");
        Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup();
        Intent watcher = startedService(FloatWindowService.class);
        assertNotNull("the main screen did not start the screenshot watcher", watcher);
        Robolectric.buildService(FloatWindowService.class, watcher).create().startCommand(0, 1);

        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_20261214.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, shot.getPath());
        // DATE_ADDED counts seconds, so milliseconds are divided by 1000: 5,250 ms would give 5.
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // Goes through Media.insert, whose notifyChange reaches the watcher started above.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        assertTrue(waitFor(() -> ScreenShotPopup.showing));
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        boolean preview = false;
        // getViews lists every view added to the window manager; one that holds img_screen_shot
        // with a drawable set is the preview.
        for (android.view.View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            android.widget.ImageView image = v.findViewById(com.zalvorio.vp.R.id.img_screen_shot);
            preview |= image != null && image.getDrawable() != null; // the screenshot itself
        }
        assertTrue("no screenshot preview window", preview);
    }
}
